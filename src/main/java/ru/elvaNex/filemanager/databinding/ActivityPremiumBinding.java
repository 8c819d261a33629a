/*
 * Wraps the activity_premium layout as a ViewBinding. Either inflate overload builds the view tree
 * from that layout and hands its root to bind. Bind finds six required child views by ID and
 * stores them, with the root, in final fields. Callers read the public fields directly and get the
 * root from getRoot, and nothing changes after construction.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it as a LinearLayout rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView butBackActPrem;

  @NonNull
  public final Button butBuyActPrem;

  @NonNull
  public final Button butRestoreActPrem;

  @NonNull
  public final LinearLayout layBuyActPrem;

  @NonNull
  public final TextView tvHaveActPrem;

  @NonNull
  public final TextView tvInfoActPrem;

  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * was found.
   */
  private ActivityPremiumBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView butBackActPrem, @NonNull Button butBuyActPrem,
      @NonNull Button butRestoreActPrem, @NonNull LinearLayout layBuyActPrem,
      @NonNull TextView tvHaveActPrem, @NonNull TextView tvInfoActPrem) {
    this.rootView = rootView;
    this.butBackActPrem = butBackActPrem;
    this.butBuyActPrem = butBuyActPrem;
    this.butRestoreActPrem = butRestoreActPrem;
    this.layBuyActPrem = layBuyActPrem;
    this.tvHaveActPrem = tvHaveActPrem;
    this.tvInfoActPrem = tvInfoActPrem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind runs on the layout's own root. When
    // attachToParent is true, the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first writes its ID into id, so a break out of this block leaves id naming the
    // first view not found, and the lookups after it are skipped.
    missingId: {
      id = R.id.butBackActPrem;
      AppCompatImageView butBackActPrem = ViewBindings.findChildViewById(rootView, id);
      if (butBackActPrem == null) {
        break missingId;
      }

      id = R.id.butBuyActPrem;
      Button butBuyActPrem = ViewBindings.findChildViewById(rootView, id);
      if (butBuyActPrem == null) {
        break missingId;
      }

      id = R.id.butRestoreActPrem;
      Button butRestoreActPrem = ViewBindings.findChildViewById(rootView, id);
      if (butRestoreActPrem == null) {
        break missingId;
      }

      id = R.id.layBuy_ActPrem;
      LinearLayout layBuyActPrem = ViewBindings.findChildViewById(rootView, id);
      if (layBuyActPrem == null) {
        break missingId;
      }

      id = R.id.tvHaveActPrem;
      TextView tvHaveActPrem = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveActPrem == null) {
        break missingId;
      }

      id = R.id.tvInfo_ActPrem;
      TextView tvInfoActPrem = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoActPrem == null) {
        break missingId;
      }

      return new ActivityPremiumBinding((LinearLayout) rootView, butBackActPrem, butBuyActPrem,
          butRestoreActPrem, layBuyActPrem, tvHaveActPrem, tvInfoActPrem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
