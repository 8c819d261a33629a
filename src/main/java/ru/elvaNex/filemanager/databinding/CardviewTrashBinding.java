/*
 * Binds the views of the cardview_trash layout to typed fields, so callers reach them without
 * their own id lookups. Both inflate overloads build the layout and hand its root to bind. bind
 * looks up eight child views by id in a fixed order and builds the instance only when all of them
 * are found. A missing view ends in a NullPointerException whose message names the resource of the
 * first id not found.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

/**
 * Holds the views of one trash entry: icon and type label, name, original path, days since
 * deletion, the selection checkbox and a menu button.
 */
public final class CardviewTrashBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts it to LinearLayout, so the layout must
   * start with one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView butCardTrash;

  @NonNull
  public final CheckBox chBoxCardTrash;

  @NonNull
  public final AppCompatImageView imCardTrash;

  /**
   * A LinearLayout inside the card, separate from rootView, which is not looked up by id.
   */
  @NonNull
  public final LinearLayout layCardTrash;

  @NonNull
  public final TextView tvDateCardTrash;

  @NonNull
  public final TextView tvNameCardTrash;

  @NonNull
  public final TextView tvPathCardTrash;

  @NonNull
  public final TextView tvTypeCardTrash;

  private CardviewTrashBinding(@NonNull LinearLayout rootView, @NonNull ImageView butCardTrash,
      @NonNull CheckBox chBoxCardTrash, @NonNull AppCompatImageView imCardTrash,
      @NonNull LinearLayout layCardTrash, @NonNull TextView tvDateCardTrash,
      @NonNull TextView tvNameCardTrash, @NonNull TextView tvPathCardTrash,
      @NonNull TextView tvTypeCardTrash) {
    this.rootView = rootView;
    this.butCardTrash = butCardTrash;
    this.chBoxCardTrash = chBoxCardTrash;
    this.imCardTrash = imCardTrash;
    this.layCardTrash = layCardTrash;
    this.tvDateCardTrash = tvDateCardTrash;
    this.tvNameCardTrash = tvNameCardTrash;
    this.tvPathCardTrash = tvPathCardTrash;
    this.tvTypeCardTrash = tvTypeCardTrash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewTrashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's own layout_ attributes from the XML are not applied, so the caller
    // must give it layout params if it needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.cardview_trash, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewTrashBinding bind(@NonNull View rootView) {
    // The first lookup that returns null breaks out of the block with id still naming that view.
    int id;
    missingId: {
      id = R.id.but_CardTrash;
      // findChildViewById searches below rootView, not rootView itself.
      ImageView butCardTrash = ViewBindings.findChildViewById(rootView, id);
      if (butCardTrash == null) {
        break missingId;
      }

      id = R.id.chBox_CardTrash;
      CheckBox chBoxCardTrash = ViewBindings.findChildViewById(rootView, id);
      if (chBoxCardTrash == null) {
        break missingId;
      }

      id = R.id.im_CardTrash;
      AppCompatImageView imCardTrash = ViewBindings.findChildViewById(rootView, id);
      if (imCardTrash == null) {
        break missingId;
      }

      id = R.id.lay_cardTrash;
      LinearLayout layCardTrash = ViewBindings.findChildViewById(rootView, id);
      if (layCardTrash == null) {
        break missingId;
      }

      id = R.id.tvDate_cardTrash;
      TextView tvDateCardTrash = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCardTrash == null) {
        break missingId;
      }

      id = R.id.tvName_cardTrash;
      TextView tvNameCardTrash = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCardTrash == null) {
        break missingId;
      }

      id = R.id.tvPath_cardTrash;
      TextView tvPathCardTrash = ViewBindings.findChildViewById(rootView, id);
      if (tvPathCardTrash == null) {
        break missingId;
      }

      id = R.id.tvType_CardTrash;
      TextView tvTypeCardTrash = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeCardTrash == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new CardviewTrashBinding((LinearLayout) rootView, butCardTrash, chBoxCardTrash,
          imCardTrash, layCardTrash, tvDateCardTrash, tvNameCardTrash, tvPathCardTrash,
          tvTypeCardTrash);
    }
    // getResourceName gives the full resource name of the id, so the message points at the view
    // that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
