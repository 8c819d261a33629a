/*
 * Binds the dialog_edit_text layout: a LinearLayout root with a title, one EditText, and save and
 * cancel TextViews. Unlike the float and int edit dialogs, it has no hint view. Callers obtain an
 * instance only through inflate or bind. Both end in bind, which either returns a binding whose
 * four view fields are all non-null or throws.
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

public final class DialogEditTextBinding implements ViewBinding {
  /**
   * The view passed to bind, kept so getRoot can return the whole tree to the caller.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Кнопка отмены
   */
  @NonNull
  public final TextView butCancelDialogEditText;

  /**
   * Кнопка сохранения
   */
  @NonNull
  public final TextView butSaveDialogEditText;

  /**
   * Поле ввода
   */
  @NonNull
  public final EditText etDialogEditText;

  /**
   * Заголовок
   */
  @NonNull
  public final TextView titleDialogEditText;

  private DialogEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView butCancelDialogEditText, @NonNull TextView butSaveDialogEditText,
      @NonNull EditText etDialogEditText, @NonNull TextView titleDialogEditText) {
    this.rootView = rootView;
    this.butCancelDialogEditText = butCancelDialogEditText;
    this.butSaveDialogEditText = butSaveDialogEditText;
    this.etDialogEditText = etDialogEditText;
    this.titleDialogEditText = titleDialogEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the root's layout_ attributes. Passing false keeps
    // the inflater returning the layout root itself, and the manual addView then attaches it when
    // asked.
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order. The first missing view stops the search, and id keeps its
    // resource ID for the message below.
    missingId: {
      id = R.id.butCancel_DialogEditText;
      TextView butCancelDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (butCancelDialogEditText == null) {
        break missingId;
      }

      id = R.id.butSave_DialogEditText;
      TextView butSaveDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (butSaveDialogEditText == null) {
        break missingId;
      }

      id = R.id.et_DialogEditText;
      EditText etDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (etDialogEditText == null) {
        break missingId;
      }

      id = R.id.title_DialogEditText;
      TextView titleDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleDialogEditText == null) {
        break missingId;
      }

      // Reaching this line means all four lookups returned views. The cast to LinearLayout throws
      // ClassCastException if the layout root has another type.
      return new DialogEditTextBinding((LinearLayout) rootView, butCancelDialogEditText,
          butSaveDialogEditText, etDialogEditText, titleDialogEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
