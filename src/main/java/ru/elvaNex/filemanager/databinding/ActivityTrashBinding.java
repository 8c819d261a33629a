/*
 * Binds the activity_trash layout, rooted in a LinearLayout, to eleven typed views: five image
 * views, a CheckBox, a LinearLayout, a RecyclerView, two TextViews and a ProgressBar. Inflate
 * creates the tree and forwards its root to bind. Bind resolves the IDs one after another and
 * either builds the immutable holder or throws, naming the first ID it could not find. The holder
 * keeps references and adds no behavior of its own.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

public final class ActivityTrashBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type; every public field is a view found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView butBackActTrash;

  @NonNull
  public final AppCompatImageView butClearActTrash;

  @NonNull
  public final AppCompatImageView butDelActTrash;

  @NonNull
  public final AppCompatImageView butHelpHeightActTrash;

  @NonNull
  public final AppCompatImageView butRestoreActTrash;

  @NonNull
  public final CheckBox checkAllActTrash;

  @NonNull
  public final LinearLayout layEmptyActTrash;

  @NonNull
  public final RecyclerView rvActTrash;

  @NonNull
  public final TextView tvCountActTrash;

  @NonNull
  public final TextView tvMainActTrash;

  @NonNull
  public final ProgressBar widLoadingActTrash;

  /**
   * Takes the views in the same order bind passes them. Five parameters share the
   * AppCompatImageView type, so that order alone keeps each field on its own view.
   */
  private ActivityTrashBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView butBackActTrash, @NonNull AppCompatImageView butClearActTrash,
      @NonNull AppCompatImageView butDelActTrash,
      @NonNull AppCompatImageView butHelpHeightActTrash,
      @NonNull AppCompatImageView butRestoreActTrash, @NonNull CheckBox checkAllActTrash,
      @NonNull LinearLayout layEmptyActTrash, @NonNull RecyclerView rvActTrash,
      @NonNull TextView tvCountActTrash, @NonNull TextView tvMainActTrash,
      @NonNull ProgressBar widLoadingActTrash) {
    this.rootView = rootView;
    this.butBackActTrash = butBackActTrash;
    this.butClearActTrash = butClearActTrash;
    this.butDelActTrash = butDelActTrash;
    this.butHelpHeightActTrash = butHelpHeightActTrash;
    this.butRestoreActTrash = butRestoreActTrash;
    this.checkAllActTrash = checkAllActTrash;
    this.layEmptyActTrash = layEmptyActTrash;
    this.rvActTrash = rvActTrash;
    this.tvCountActTrash = tvCountActTrash;
    this.tvMainActTrash = tvMainActTrash;
    this.widLoadingActTrash = widLoadingActTrash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false. Attaching happens below only after
    // inflation succeeds, and bind then runs whether or not the root was attached.
    View root = inflater.inflate(R.layout.activity_trash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the listed order, from butBackActTrash to widLoading_ActTrash, so when
    // several views are absent, the earliest in this order is the one reported.
    missingId: {
      id = R.id.butBackActTrash;
      AppCompatImageView butBackActTrash = ViewBindings.findChildViewById(rootView, id);
      if (butBackActTrash == null) {
        break missingId;
      }

      id = R.id.butClearActTrash;
      AppCompatImageView butClearActTrash = ViewBindings.findChildViewById(rootView, id);
      if (butClearActTrash == null) {
        break missingId;
      }

      id = R.id.butDelActTrash;
      AppCompatImageView butDelActTrash = ViewBindings.findChildViewById(rootView, id);
      if (butDelActTrash == null) {
        break missingId;
      }

      id = R.id.butHelpHeightActTrash;
      AppCompatImageView butHelpHeightActTrash = ViewBindings.findChildViewById(rootView, id);
      if (butHelpHeightActTrash == null) {
        break missingId;
      }

      id = R.id.butRestoreActTrash;
      AppCompatImageView butRestoreActTrash = ViewBindings.findChildViewById(rootView, id);
      if (butRestoreActTrash == null) {
        break missingId;
      }

      // From here the IDs use an underscore form, such as checkAll_ActTrash, while the field names
      // drop it. Renaming an ID in the layout means changing the matching R.id reference here.
      id = R.id.checkAll_ActTrash;
      CheckBox checkAllActTrash = ViewBindings.findChildViewById(rootView, id);
      if (checkAllActTrash == null) {
        break missingId;
      }

      id = R.id.layEmpty_ActTrash;
      LinearLayout layEmptyActTrash = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyActTrash == null) {
        break missingId;
      }

      id = R.id.rv_ActTrash;
      RecyclerView rvActTrash = ViewBindings.findChildViewById(rootView, id);
      if (rvActTrash == null) {
        break missingId;
      }

      id = R.id.tvCount_ActTrash;
      TextView tvCountActTrash = ViewBindings.findChildViewById(rootView, id);
      if (tvCountActTrash == null) {
        break missingId;
      }

      id = R.id.tvMain_ActTrash;
      TextView tvMainActTrash = ViewBindings.findChildViewById(rootView, id);
      if (tvMainActTrash == null) {
        break missingId;
      }

      id = R.id.widLoading_ActTrash;
      ProgressBar widLoadingActTrash = ViewBindings.findChildViewById(rootView, id);
      if (widLoadingActTrash == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, which is what makes the @NonNull
      // annotations on the fields hold.
      return new ActivityTrashBinding((LinearLayout) rootView, butBackActTrash, butClearActTrash,
          butDelActTrash, butHelpHeightActTrash, butRestoreActTrash, checkAllActTrash,
          layEmptyActTrash, rvActTrash, tvCountActTrash, tvMainActTrash, widLoadingActTrash);
    }
    // id still holds the value of the failed lookup, so the message names the exact missing view;
    // if only the ProgressBar is absent, for example, it names widLoading_ActTrash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
