/*
 * Binds the dialog_edit_float layout, whose LinearLayout root contains a title, an input hint, an
 * EditText, and two TextViews used as save and cancel buttons. All entry points converge on bind.
 * It checks the five children one at a time and builds the binding only once every lookup has
 * succeeded.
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

public final class DialogEditFloatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Кнопка отмены
   */
  @NonNull
  public final TextView butCancelDialogEditFloat;

  /**
   * Кнопка сохранения
   */
  @NonNull
  public final TextView butSaveDialogEditFloat;

  /**
   * Поле ввода
   */
  @NonNull
  public final EditText etDialogEditFloat;

  /**
   * Заголовок
   */
  @NonNull
  public final TextView titleDialogEditFloat;

  /**
   * Подсказка ввода
   */
  @NonNull
  public final TextView tvHintDialogEditFloat;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null.
   */
  private DialogEditFloatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView butCancelDialogEditFloat, @NonNull TextView butSaveDialogEditFloat,
      @NonNull EditText etDialogEditFloat, @NonNull TextView titleDialogEditFloat,
      @NonNull TextView tvHintDialogEditFloat) {
    this.rootView = rootView;
    this.butCancelDialogEditFloat = butCancelDialogEditFloat;
    this.butSaveDialogEditFloat = butSaveDialogEditFloat;
    this.etDialogEditFloat = etDialogEditFloat;
    this.titleDialogEditFloat = titleDialogEditFloat;
    this.tvHintDialogEditFloat = tvHintDialogEditFloat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters. Attaching is done here with
    // addView, because asking the inflater to attach would make it return the parent, and bind
    // would then receive the wrong view.
    View root = inflater.inflate(R.layout.dialog_edit_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditFloatBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception, with
    // id left at the failing view's resource ID.
    missingId: {
      id = R.id.butCancel_DialogEditFloat;
      TextView butCancelDialogEditFloat = ViewBindings.findChildViewById(rootView, id);
      if (butCancelDialogEditFloat == null) {
        break missingId;
      }

      id = R.id.butSave_DialogEditFloat;
      TextView butSaveDialogEditFloat = ViewBindings.findChildViewById(rootView, id);
      if (butSaveDialogEditFloat == null) {
        break missingId;
      }

      id = R.id.et_DialogEditFloat;
      EditText etDialogEditFloat = ViewBindings.findChildViewById(rootView, id);
      if (etDialogEditFloat == null) {
        break missingId;
      }

      id = R.id.title_DialogEditFloat;
      TextView titleDialogEditFloat = ViewBindings.findChildViewById(rootView, id);
      if (titleDialogEditFloat == null) {
        break missingId;
      }

      id = R.id.tvHint_DialogEditFloat;
      TextView tvHintDialogEditFloat = ViewBindings.findChildViewById(rootView, id);
      if (tvHintDialogEditFloat == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException rather than a missing-view error.
      return new DialogEditFloatBinding((LinearLayout) rootView, butCancelDialogEditFloat,
          butSaveDialogEditFloat, etDialogEditFloat, titleDialogEditFloat, tvHintDialogEditFloat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
