/*
 * Inflates the file-card layout and binds its views to fields: Grid and Lin pairs of image, check,
 * count, name and type views, the two Main containers, unpaired info and menu views, and a touch
 * view. inflate passes the new root to bind, which looks up each id in field order. bind either
 * builds the binding through the private constructor or throws naming the first id not found. The
 * fields are fixed after construction, and getRoot returns the FrameLayout root bind received.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Holds the views of the file card. The card has two forms in one layout, a list row (Lin) and a
 * grid tile (Grid), of which the holder shows one; layTouch lies over both and takes the taps.
 */
public final class CardviewFileBinding implements ViewBinding {
  /**
   * bind casts the root to this type, so the layout's root must stay a FrameLayout or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Six fields are AppCompatImageView and the two imCheck* fields are plain ImageView. The
   * inflated view for each id must be that class or a subclass, or its assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView butMenuCardFile;

  @NonNull
  public final ImageView imCheckGridCardFile;

  @NonNull
  public final ImageView imCheckLinCardFile;

  @NonNull
  public final AppCompatImageView imGridCardFile;

  @NonNull
  public final AppCompatImageView imGridInfoTopCardFile;

  @NonNull
  public final AppCompatImageView imInfoCardFile;

  @NonNull
  public final AppCompatImageView imLinCardFile;

  @NonNull
  public final AppCompatImageView imLinInfoTopCardFile;

  /**
   * The Grid and Lin containers are bound as separate fields. Nothing in the binding chooses
   * between them; that is left to the code using it.
   */
  @NonNull
  public final LinearLayout layMainGridCardFile;

  @NonNull
  public final LinearLayout layMainLinCardFile;

  /**
   * Typed as plain View, so any widget class may carry this id without failing the assignment in
   * bind, but only View methods are available without a cast.
   */
  @NonNull
  public final View layTouchCardFile;

  @NonNull
  public final TextView tvCountGridCardFile;

  @NonNull
  public final TextView tvCountLinCardFile;

  /**
   * tvInfo2, tvInfo, imInfo and butMenu have no Grid/Lin twin, so one view of each is bound for
   * both forms.
   */
  @NonNull
  public final TextView tvInfo2CardFile;

  @NonNull
  public final TextView tvInfoCardFile;

  @NonNull
  public final TextView tvNameGridCardFile;

  @NonNull
  public final TextView tvNameLinCardFile;

  @NonNull
  public final TextView tvTypeGridCardFile;

  @NonNull
  public final TextView tvTypeLinCardFile;

  /**
   * Fields and parameters are sorted by name, e.g. tvInfo2CardFile comes before tvInfoCardFile
   * because '2' sorts before 'C'. The eight TextView parameters from tvCountGrid to tvTypeLin sit
   * together, so swapping two in bind's call still compiles but binds views to the wrong fields.
   */
  private CardviewFileBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView butMenuCardFile, @NonNull ImageView imCheckGridCardFile,
      @NonNull ImageView imCheckLinCardFile, @NonNull AppCompatImageView imGridCardFile,
      @NonNull AppCompatImageView imGridInfoTopCardFile, @NonNull AppCompatImageView imInfoCardFile,
      @NonNull AppCompatImageView imLinCardFile, @NonNull AppCompatImageView imLinInfoTopCardFile,
      @NonNull LinearLayout layMainGridCardFile, @NonNull LinearLayout layMainLinCardFile,
      @NonNull View layTouchCardFile, @NonNull TextView tvCountGridCardFile,
      @NonNull TextView tvCountLinCardFile, @NonNull TextView tvInfo2CardFile,
      @NonNull TextView tvInfoCardFile, @NonNull TextView tvNameGridCardFile,
      @NonNull TextView tvNameLinCardFile, @NonNull TextView tvTypeGridCardFile,
      @NonNull TextView tvTypeLinCardFile) {
    this.rootView = rootView;
    this.butMenuCardFile = butMenuCardFile;
    this.imCheckGridCardFile = imCheckGridCardFile;
    this.imCheckLinCardFile = imCheckLinCardFile;
    this.imGridCardFile = imGridCardFile;
    this.imGridInfoTopCardFile = imGridInfoTopCardFile;
    this.imInfoCardFile = imInfoCardFile;
    this.imLinCardFile = imLinCardFile;
    this.imLinInfoTopCardFile = imLinInfoTopCardFile;
    this.layMainGridCardFile = layMainGridCardFile;
    this.layMainLinCardFile = layMainLinCardFile;
    this.layTouchCardFile = layTouchCardFile;
    this.tvCountGridCardFile = tvCountGridCardFile;
    this.tvCountLinCardFile = tvCountLinCardFile;
    this.tvInfo2CardFile = tvInfo2CardFile;
    this.tvInfoCardFile = tvInfoCardFile;
    this.tvNameGridCardFile = tvNameGridCardFile;
    this.tvNameLinCardFile = tvNameLinCardFile;
    this.tvTypeGridCardFile = tvTypeGridCardFile;
    this.tvTypeLinCardFile = tvTypeLinCardFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the card's own root comes back for bind. parent is still used
    // to build its LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cardview_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewFileBinding bind(@NonNull View rootView) {
    // The first lookup that returns null breaks out of the block with id still naming that view.
    int id;
    missingId: {
      id = R.id.butMenu_CardFile;
      AppCompatImageView butMenuCardFile = ViewBindings.findChildViewById(rootView, id);
      if (butMenuCardFile == null) {
        break missingId;
      }

      id = R.id.imCheckGrid_CardFile;
      ImageView imCheckGridCardFile = ViewBindings.findChildViewById(rootView, id);
      if (imCheckGridCardFile == null) {
        break missingId;
      }

      id = R.id.imCheckLin_CardFile;
      ImageView imCheckLinCardFile = ViewBindings.findChildViewById(rootView, id);
      if (imCheckLinCardFile == null) {
        break missingId;
      }

      id = R.id.imGrid_CardFile;
      AppCompatImageView imGridCardFile = ViewBindings.findChildViewById(rootView, id);
      if (imGridCardFile == null) {
        break missingId;
      }

      id = R.id.imGridInfoTop_CardFile;
      AppCompatImageView imGridInfoTopCardFile = ViewBindings.findChildViewById(rootView, id);
      if (imGridInfoTopCardFile == null) {
        break missingId;
      }

      id = R.id.imInfo_CardFile;
      AppCompatImageView imInfoCardFile = ViewBindings.findChildViewById(rootView, id);
      if (imInfoCardFile == null) {
        break missingId;
      }

      id = R.id.imLin_CardFile;
      AppCompatImageView imLinCardFile = ViewBindings.findChildViewById(rootView, id);
      if (imLinCardFile == null) {
        break missingId;
      }

      id = R.id.imLinInfoTop_CardFile;
      AppCompatImageView imLinInfoTopCardFile = ViewBindings.findChildViewById(rootView, id);
      if (imLinInfoTopCardFile == null) {
        break missingId;
      }

      id = R.id.layMainGrid_CardFile;
      LinearLayout layMainGridCardFile = ViewBindings.findChildViewById(rootView, id);
      if (layMainGridCardFile == null) {
        break missingId;
      }

      id = R.id.layMainLin_CardFile;
      LinearLayout layMainLinCardFile = ViewBindings.findChildViewById(rootView, id);
      if (layMainLinCardFile == null) {
        break missingId;
      }

      // Looked up as View, so this check fails only if the id is absent, never because of the
      // widget class.
      id = R.id.layTouch_CardFile;
      View layTouchCardFile = ViewBindings.findChildViewById(rootView, id);
      if (layTouchCardFile == null) {
        break missingId;
      }

      id = R.id.tvCountGrid_CardFile;
      TextView tvCountGridCardFile = ViewBindings.findChildViewById(rootView, id);
      if (tvCountGridCardFile == null) {
        break missingId;
      }

      id = R.id.tvCountLin_CardFile;
      TextView tvCountLinCardFile = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLinCardFile == null) {
        break missingId;
      }

      id = R.id.tvInfo2_CardFile;
      TextView tvInfo2CardFile = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2CardFile == null) {
        break missingId;
      }

      id = R.id.tvInfo_CardFile;
      TextView tvInfoCardFile = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCardFile == null) {
        break missingId;
      }

      id = R.id.tvNameGrid_CardFile;
      TextView tvNameGridCardFile = ViewBindings.findChildViewById(rootView, id);
      if (tvNameGridCardFile == null) {
        break missingId;
      }

      id = R.id.tvNameLin_CardFile;
      TextView tvNameLinCardFile = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLinCardFile == null) {
        break missingId;
      }

      id = R.id.tvTypeGrid_CardFile;
      TextView tvTypeGridCardFile = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeGridCardFile == null) {
        break missingId;
      }

      id = R.id.tvTypeLin_CardFile;
      TextView tvTypeLinCardFile = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLinCardFile == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout comes last. A root of another class passes all lookups
      // and then fails with ClassCastException rather than the missing-id message.
      return new CardviewFileBinding((FrameLayout) rootView, butMenuCardFile, imCheckGridCardFile,
          imCheckLinCardFile, imGridCardFile, imGridInfoTopCardFile, imInfoCardFile, imLinCardFile,
          imLinInfoTopCardFile, layMainGridCardFile, layMainLinCardFile, layTouchCardFile,
          tvCountGridCardFile, tvCountLinCardFile, tvInfo2CardFile, tvInfoCardFile,
          tvNameGridCardFile, tvNameLinCardFile, tvTypeGridCardFile, tvTypeLinCardFile);
    }
    // For example, if tvInfo_CardFile and tvTypeLin_CardFile are both absent, the break at
    // tvInfo_CardFile comes first, so only a name ending in id/tvInfo_CardFile appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
