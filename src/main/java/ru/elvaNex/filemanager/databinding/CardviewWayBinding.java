/*
 * Gives typed, direct access to the views of the cardview_way layout, a LinearLayout root holding
 * one TextView. Both inflate overloads build the view tree and hand it to bind. bind can also be
 * called on a tree inflated elsewhere; it looks the TextView up once and throws if it is absent,
 * so a returned binding always holds a non-null view.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

public final class CardviewWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Textview way
   */
  @NonNull
  public final TextView tvCardWay;

  private CardviewWayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCardWay) {
    this.rootView = rootView;
    this.tvCardWay = tvCardWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, because the inflater would then return the parent instead
    // of the layout root that bind needs. parent still supplies layout parameters, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cardview_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewWayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_CardWay;
      TextView tvCardWay = ViewBindings.findChildViewById(rootView, id);
      if (tvCardWay == null) {
        break missingId;
      }

      return new CardviewWayBinding((LinearLayout) rootView, tvCardWay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
