/*
 * Binds the dialog_edit_int layout: a LinearLayout root with a title, an input hint, an EditText,
 * and save and cancel TextViews. Its structure matches DialogEditFloatBinding, and only the layout
 * and IDs differ. inflate builds the tree, bind resolves the five children in declaration order,
 * and the resulting binding keeps them in final fields for the caller.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

public final class DialogEditIntBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Кнопка отмены
   */
  @NonNull
  public final TextView butCancelDialogEditInt;

  /**
   * Кнопка сохранения
   */
  @NonNull
  public final TextView butSaveDialogEditInt;

  /**
   * Поле ввода
   */
  @NonNull
  public final EditText etDialogEditInt;

  /**
   * Заголовок
   */
  @NonNull
  public final TextView titleDialogEditInt;

  /**
   * Подсказка ввода
   */
  @NonNull
  public final TextView tvHintDialogEditInt;

  private DialogEditIntBinding(@NonNull LinearLayout rootView,
      @NonNull TextView butCancelDialogEditInt, @NonNull TextView butSaveDialogEditInt,
      @NonNull EditText etDialogEditInt, @NonNull TextView titleDialogEditInt,
      @NonNull TextView tvHintDialogEditInt) {
    this.rootView = rootView;
    this.butCancelDialogEditInt = butCancelDialogEditInt;
    this.butSaveDialogEditInt = butSaveDialogEditInt;
    this.etDialogEditInt = etDialogEditInt;
    this.titleDialogEditInt = titleDialogEditInt;
    this.tvHintDialogEditInt = tvHintDialogEditInt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditIntBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the root of dialog_edit_int are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditIntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_int, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditIntBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, and the first null result breaks out. A layout
    // lacking both the hint and the title therefore reports title_DialogEditInt, which is checked
    // before tvHint_DialogEditInt.
    missingId: {
      id = R.id.butCancel_DialogEditInt;
      TextView butCancelDialogEditInt = ViewBindings.findChildViewById(rootView, id);
      if (butCancelDialogEditInt == null) {
        break missingId;
      }

      id = R.id.butSave_DialogEditInt;
      TextView butSaveDialogEditInt = ViewBindings.findChildViewById(rootView, id);
      if (butSaveDialogEditInt == null) {
        break missingId;
      }

      id = R.id.et_DialogEditInt;
      EditText etDialogEditInt = ViewBindings.findChildViewById(rootView, id);
      if (etDialogEditInt == null) {
        break missingId;
      }

      id = R.id.title_DialogEditInt;
      TextView titleDialogEditInt = ViewBindings.findChildViewById(rootView, id);
      if (titleDialogEditInt == null) {
        break missingId;
      }

      id = R.id.tvHint_DialogEditInt;
      TextView tvHintDialogEditInt = ViewBindings.findChildViewById(rootView, id);
      if (tvHintDialogEditInt == null) {
        break missingId;
      }

      return new DialogEditIntBinding((LinearLayout) rootView, butCancelDialogEditInt,
          butSaveDialogEditInt, etDialogEditInt, titleDialogEditInt, tvHintDialogEditInt);
    }
    // getResourceName yields the full name in package:id/entry form, so the message identifies the
    // view without a bare number to look up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
