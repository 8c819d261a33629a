/*
 * Binds the dialog_info layout, a LinearLayout root holding a title, a message text and an OK
 * TextView. inflate creates the tree and calls bind. bind checks the three children in the order
 * OK, text, title, and either returns a binding with all of them or throws, naming the first
 * missing one.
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

public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Ok button
   */
  @NonNull
  public final TextView okDialogInfo;

  /**
   * Dialog text
   */
  @NonNull
  public final TextView textDialogInfo;

  /**
   * Dialog title
   */
  @NonNull
  public final TextView textTitleDialogInfo;

  private DialogInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView okDialogInfo,
      @NonNull TextView textDialogInfo, @NonNull TextView textTitleDialogInfo) {
    this.rootView = rootView;
    this.okDialogInfo = okDialogInfo;
    this.textDialogInfo = textDialogInfo;
    this.textTitleDialogInfo = textTitleDialogInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, because an inflater told to attach returns parent,
    // not the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The OK view is checked first, so a layout missing every child reports ok_dialogInfo.
      id = R.id.ok_dialogInfo;
      TextView okDialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (okDialogInfo == null) {
        break missingId;
      }

      id = R.id.text_dialogInfo;
      TextView textDialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (textDialogInfo == null) {
        break missingId;
      }

      id = R.id.textTitle_dialogInfo;
      TextView textTitleDialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (textTitleDialogInfo == null) {
        break missingId;
      }

      return new DialogInfoBinding((LinearLayout) rootView, okDialogInfo, textDialogInfo,
          textTitleDialogInfo);
    }
    // The message carries the full package:id/entry name of the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
