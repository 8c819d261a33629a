/*
 * Inflates the disk-card layout, binds its image and text views, and exposes the FrameLayout root.
 * inflate hands the new root to bind, which returns a binding only when both ids are found.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

/**
 * Holds the views of one disk card on the main screen: the storage image and its free and total
 * space text.
 */
public final class CardviewDiskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imCardDisk;

  @NonNull
  public final TextView tvCardDisk;

  private CardviewDiskBinding(@NonNull FrameLayout rootView, @NonNull ImageView imCardDisk,
      @NonNull TextView tvCardDisk) {
    this.rootView = rootView;
    this.imCardDisk = imCardDisk;
    this.tvCardDisk = tvCardDisk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewDiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the card's root, not parent. With
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.cardview_disk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDiskBinding bind(@NonNull View rootView) {
    // The first lookup that returns null breaks out of the block with id still naming that view.
    int id;
    missingId: {
      id = R.id.im_CardDisk;
      ImageView imCardDisk = ViewBindings.findChildViewById(rootView, id);
      if (imCardDisk == null) {
        break missingId;
      }

      id = R.id.tv_CardDisk;
      TextView tvCardDisk = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDisk == null) {
        break missingId;
      }

      // Only the root is cast to FrameLayout. If im_CardDisk is found but tv_CardDisk is not, the
      // second check breaks out and the message names tv_CardDisk.
      return new CardviewDiskBinding((FrameLayout) rootView, imCardDisk, tvCardDisk);
    }
    // Turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
