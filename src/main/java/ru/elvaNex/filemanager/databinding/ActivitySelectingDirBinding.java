/*
 * Binds the activity_selecting_dir layout, whose root is a RelativeLayout, to twelve typed view
 * references. Either inflate overload builds the tree and passes its root to bind. Bind looks up
 * each required ID in a fixed order and fails on the first one that is absent; otherwise it passes
 * the root and all twelve views to the private constructor. The resulting object only holds these
 * references, and callers reach the RecyclerView, TextView and image fields directly.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

public final class ActivitySelectingDirBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the bound root to that class, and getRoot returns
   * it with the same type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView butCancelActSelecting;

  @NonNull
  public final TextView butCancelCopyingActSelecting;

  @NonNull
  public final AppCompatImageView butNewActSelecting;

  @NonNull
  public final TextView butSaveActSelecting;

  @NonNull
  public final AppCompatImageView ivWayActSelecting;

  @NonNull
  public final RelativeLayout layProgressActSelecting;

  @NonNull
  public final LinearLayout layWayActSelecting;

  @NonNull
  public final RecyclerView rvActSelecting;

  @NonNull
  public final RecyclerView rvWayActSelecting;

  @NonNull
  public final TextView tvEmptyActSelecting;

  @NonNull
  public final TextView tvProgressActSelecting;

  @NonNull
  public final TextView tvTitleActSelecting;

  /**
   * Argument order must match the call in bind. Several parameters share a type (six TextViews,
   * two image views, two RecyclerViews), so a swapped pair would still compile.
   */
  private ActivitySelectingDirBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView butCancelActSelecting, @NonNull TextView butCancelCopyingActSelecting,
      @NonNull AppCompatImageView butNewActSelecting, @NonNull TextView butSaveActSelecting,
      @NonNull AppCompatImageView ivWayActSelecting,
      @NonNull RelativeLayout layProgressActSelecting,
      @NonNull LinearLayout layWayActSelecting, @NonNull RecyclerView rvActSelecting,
      @NonNull RecyclerView rvWayActSelecting, @NonNull TextView tvEmptyActSelecting,
      @NonNull TextView tvProgressActSelecting, @NonNull TextView tvTitleActSelecting) {
    this.rootView = rootView;
    this.butCancelActSelecting = butCancelActSelecting;
    this.butCancelCopyingActSelecting = butCancelCopyingActSelecting;
    this.butNewActSelecting = butNewActSelecting;
    this.butSaveActSelecting = butSaveActSelecting;
    this.ivWayActSelecting = ivWayActSelecting;
    this.layProgressActSelecting = layProgressActSelecting;
    this.layWayActSelecting = layWayActSelecting;
    this.rvActSelecting = rvActSelecting;
    this.rvWayActSelecting = rvWayActSelecting;
    this.tvEmptyActSelecting = tvEmptyActSelecting;
    this.tvProgressActSelecting = tvProgressActSelecting;
    this.tvTitleActSelecting = tvTitleActSelecting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectingDirBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the false attach flag is required here; true would make the other
    // overload call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectingDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply LayoutParams for the
    // root, while the root stays detached until the flag below decides.
    View root = inflater.inflate(R.layout.activity_selecting_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectingDirBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every ID is checked before the constructor runs, so a binding either holds all twelve views
    // or is never created. For example, if rvWay_ActSelecting is absent, id is left at that value,
    // the last two lookups are skipped, and the exception names that ID.
    missingId: {
      id = R.id.butCancel_ActSelecting;
      TextView butCancelActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (butCancelActSelecting == null) {
        break missingId;
      }

      id = R.id.butCancelCopying_ActSelecting;
      TextView butCancelCopyingActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (butCancelCopyingActSelecting == null) {
        break missingId;
      }

      id = R.id.butNew_ActSelecting;
      AppCompatImageView butNewActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (butNewActSelecting == null) {
        break missingId;
      }

      id = R.id.butSave_ActSelecting;
      TextView butSaveActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (butSaveActSelecting == null) {
        break missingId;
      }

      id = R.id.ivWay_ActSelecting;
      AppCompatImageView ivWayActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (ivWayActSelecting == null) {
        break missingId;
      }

      id = R.id.layProgress_ActSelecting;
      RelativeLayout layProgressActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (layProgressActSelecting == null) {
        break missingId;
      }

      id = R.id.layWay_ActSelecting;
      LinearLayout layWayActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (layWayActSelecting == null) {
        break missingId;
      }

      id = R.id.rv_ActSelecting;
      RecyclerView rvActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (rvActSelecting == null) {
        break missingId;
      }

      id = R.id.rvWay_ActSelecting;
      RecyclerView rvWayActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (rvWayActSelecting == null) {
        break missingId;
      }

      id = R.id.tvEmpty_ActSelecting;
      TextView tvEmptyActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyActSelecting == null) {
        break missingId;
      }

      id = R.id.tvProgress_ActSelecting;
      TextView tvProgressActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressActSelecting == null) {
        break missingId;
      }

      id = R.id.tvTitle_ActSelecting;
      TextView tvTitleActSelecting = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleActSelecting == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // twelve children were found.
      return new ActivitySelectingDirBinding((RelativeLayout) rootView, butCancelActSelecting,
          butCancelCopyingActSelecting, butNewActSelecting, butSaveActSelecting,
          ivWayActSelecting, layProgressActSelecting, layWayActSelecting, rvActSelecting,
          rvWayActSelecting, tvEmptyActSelecting, tvProgressActSelecting, tvTitleActSelecting);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message names the missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
