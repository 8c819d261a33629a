/*
 * Binds the dialog_backup layout: a LinearLayout root with two buttons and an information
 * TextView. inflate creates the tree and defers to bind, which resolves the three children by ID
 * in a fixed order. bind either returns a binding holding all of them or throws, naming the first
 * one it could not find. The fields are final and set only in the private constructor, so a
 * binding never changes which views it points to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

public final class DialogBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Кнопка загрузки резервной копии
   */
  @NonNull
  public final Button butLoadDialogBackup;

  /**
   * Кнопка сохранения резервной копии
   */
  @NonNull
  public final Button butSaveDialogBackup;

  /**
   * Информационное поле
   */
  @NonNull
  public final TextView tvInfoDialogBackup;

  private DialogBackupBinding(@NonNull LinearLayout rootView,
      @NonNull Button butLoadDialogBackup, @NonNull Button butSaveDialogBackup,
      @NonNull TextView tvInfoDialogBackup) {
    this.rootView = rootView;
    this.butLoadDialogBackup = butLoadDialogBackup;
    this.butSaveDialogBackup = butSaveDialogBackup;
    this.tvInfoDialogBackup = tvInfoDialogBackup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout_ attributes on the layout root are not applied
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. If both
    // the save button and the text field are missing, the message names only butSave_DialogBackup,
    // because it is checked first.
    missingId: {
      id = R.id.butLoad_DialogBackup;
      Button butLoadDialogBackup = ViewBindings.findChildViewById(rootView, id);
      if (butLoadDialogBackup == null) {
        break missingId;
      }

      id = R.id.butSave_DialogBackup;
      Button butSaveDialogBackup = ViewBindings.findChildViewById(rootView, id);
      if (butSaveDialogBackup == null) {
        break missingId;
      }

      id = R.id.tvInfo_DialogBackup;
      TextView tvInfoDialogBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDialogBackup == null) {
        break missingId;
      }

      return new DialogBackupBinding((LinearLayout) rootView, butLoadDialogBackup,
          butSaveDialogBackup, tvInfoDialogBackup);
    }
    // getResourceName turns the failing ID into its full package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
