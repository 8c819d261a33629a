/*
 * Binds the seven required children of the cardview_album layout, whose root is a RelativeLayout,
 * to final typed fields. inflate builds the tree and passes it to bind. bind looks up each child
 * in a fixed order and constructs the binding only when all of them are found; otherwise it
 * throws, naming the first missing ID.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

/**
 * Instances exist only through bind, so each non-null field references a view from the same
 * inflated card.
 */
public final class CardviewAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chBoxCardAlbum;

  @NonNull
  public final AppCompatImageView imCardAlbum;

  @NonNull
  public final LinearLayout layEmptyCardAlbum;

  @NonNull
  public final LinearLayout layImCardAlbum;

  @NonNull
  public final LinearLayout layMatchCardAlbum;

  @NonNull
  public final TextView tvCountCardAlbum;

  @NonNull
  public final TextView tvNameCardAlbum;

  /**
   * Seven views arrive in field order. Several share the LinearLayout or TextView type, so only
   * the argument order keeps each field tied to the right ID.
   */
  private CardviewAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chBoxCardAlbum, @NonNull AppCompatImageView imCardAlbum,
      @NonNull LinearLayout layEmptyCardAlbum, @NonNull LinearLayout layImCardAlbum,
      @NonNull LinearLayout layMatchCardAlbum, @NonNull TextView tvCountCardAlbum,
      @NonNull TextView tvNameCardAlbum) {
    this.rootView = rootView;
    this.chBoxCardAlbum = chBoxCardAlbum;
    this.imCardAlbum = imCardAlbum;
    this.layEmptyCardAlbum = layEmptyCardAlbum;
    this.layImCardAlbum = layImCardAlbum;
    this.layMatchCardAlbum = layMatchCardAlbum;
    this.tvCountCardAlbum = tvCountCardAlbum;
    this.tvNameCardAlbum = tvNameCardAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately below, so root stays
    // the card's own RelativeLayout, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cardview_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing child can be named in the exception.
    int id;
    // A null lookup breaks out with id holding the missing ID. For example, if layMatch_CardAlbum
    // is absent, the fifth lookup breaks and the message names that ID, even when tvCount or
    // tvName are missing too.
    missingId: {
      id = R.id.chBox_CardAlbum;
      CheckBox chBoxCardAlbum = ViewBindings.findChildViewById(rootView, id);
      if (chBoxCardAlbum == null) {
        break missingId;
      }

      id = R.id.im_CardAlbum;
      AppCompatImageView imCardAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imCardAlbum == null) {
        break missingId;
      }

      id = R.id.layEmpty_CardAlbum;
      LinearLayout layEmptyCardAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyCardAlbum == null) {
        break missingId;
      }

      id = R.id.layIm_CardAlbum;
      LinearLayout layImCardAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layImCardAlbum == null) {
        break missingId;
      }

      id = R.id.layMatch_CardAlbum;
      LinearLayout layMatchCardAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layMatchCardAlbum == null) {
        break missingId;
      }

      id = R.id.tvCount_CardAlbum;
      TextView tvCountCardAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvCountCardAlbum == null) {
        break missingId;
      }

      id = R.id.tvName_CardAlbum;
      TextView tvNameCardAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCardAlbum == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven children are found, so a different
      // root type shows up as ClassCastException, not as a missing-view error.
      return new CardviewAlbumBinding((RelativeLayout) rootView, chBoxCardAlbum, imCardAlbum,
          layEmptyCardAlbum, layImCardAlbum, layMatchCardAlbum, tvCountCardAlbum, tvNameCardAlbum);
    }
    // Turns the missing ID into its full resource name for the exception message; no partial
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
