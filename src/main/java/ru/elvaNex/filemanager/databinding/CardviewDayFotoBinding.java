/*
 * Inflates the day-card layout and binds its checkbox, list and text views to fields. inflate
 * passes the new root to bind, which returns a binding only when all three ids are found and
 * otherwise throws naming the first missing one.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

/**
 * Holds the views of one day in the gallery: the date, the checkbox that selects the whole day, and
 * the grid of that day's photos.
 */
public final class CardviewDayFotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chBoxCardDayPhoto;

  @NonNull
  public final RecyclerView rvCardDayPhoto;

  @NonNull
  public final TextView tvNameCardDayPhoto;

  private CardviewDayFotoBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chBoxCardDayPhoto, @NonNull RecyclerView rvCardDayPhoto,
      @NonNull TextView tvNameCardDayPhoto) {
    this.rootView = rootView;
    this.chBoxCardDayPhoto = chBoxCardDayPhoto;
    this.rvCardDayPhoto = rvCardDayPhoto;
    this.tvNameCardDayPhoto = tvNameCardDayPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewDayFotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDayFotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root comes back for bind. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.cardview_day_foto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDayFotoBinding bind(@NonNull View rootView) {
    // The first lookup that returns null breaks out of the block with id still naming that view.
    int id;
    missingId: {
      id = R.id.chBox_CardDayPhoto;
      CheckBox chBoxCardDayPhoto = ViewBindings.findChildViewById(rootView, id);
      if (chBoxCardDayPhoto == null) {
        break missingId;
      }

      id = R.id.rv_CardDayPhoto;
      // Bound as RecyclerView, so the view with this id must be a RecyclerView or a subclass, or
      // this assignment throws ClassCastException.
      RecyclerView rvCardDayPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvCardDayPhoto == null) {
        break missingId;
      }

      id = R.id.tvName_CardDayPhoto;
      TextView tvNameCardDayPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCardDayPhoto == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the three lookups succeed. For example, a
      // missing rv_CardDayPhoto breaks out with id set to it before the cast runs.
      return new CardviewDayFotoBinding((LinearLayout) rootView, chBoxCardDayPhoto, rvCardDayPhoto,
          tvNameCardDayPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
