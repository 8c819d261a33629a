/*
 * Binds the dialog_entered_password layout, a numeric keypad dialog under a LinearLayout root. It
 * holds ten digit TextViews, a delete image, a confirm TextView, a LinearLayout and a TextView
 * that show the entered characters, and a title. The inflate overloads create the tree and pass it
 * to bind. bind resolves all fifteen children by ID one after another and stops at the first
 * absent one. A binding therefore exists only when every view was found, and its fields are final,
 * so callers can use every field without null checks.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

public final class DialogEnteredPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree, the same object that bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Кнопка ввода 0
   */
  @NonNull
  public final TextView but0DialogPasswd;

  /**
   * Кнопка ввода 1
   */
  @NonNull
  public final TextView but1DialogPasswd;

  /**
   * Кнопка ввода 2
   */
  @NonNull
  public final TextView but2DialogPasswd;

  /**
   * Кнопка ввода 3
   */
  @NonNull
  public final TextView but3DialogPasswd;

  /**
   * Кнопка ввода 4
   */
  @NonNull
  public final TextView but4DialogPasswd;

  /**
   * Кнопка ввода 5
   */
  @NonNull
  public final TextView but5DialogPasswd;

  /**
   * Кнопка ввода 6
   */
  @NonNull
  public final TextView but6DialogPasswd;

  /**
   * Кнопка ввода 7
   */
  @NonNull
  public final TextView but7DialogPasswd;

  /**
   * Кнопка ввода 8
   */
  @NonNull
  public final TextView but8DialogPasswd;

  /**
   * Кнопка ввода 9
   */
  @NonNull
  public final TextView but9DialogPasswd;

  /**
   * Кнопка удаления
   */
  @NonNull
  public final AppCompatImageView butDelDialogPasswd;

  /**
   * Кнопка подтверждения
   */
  @NonNull
  public final TextView butOkDialogPasswd;

  /**
   * Лэйаут отображения вводимых цифр
   */
  @NonNull
  public final LinearLayout layPassDialogPasswd;

  /**
   * Отображает вводимые символы
   */
  @NonNull
  public final TextView tvPassDialogPasswd;

  /**
   * Заголовок
   */
  @NonNull
  public final TextView tvTitleDialogPasswd;

  /**
   * Takes the fifteen child views in the same order bind finds them. All arguments come from
   * successful lookups, so none is null.
   */
  private DialogEnteredPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView but0DialogPasswd, @NonNull TextView but1DialogPasswd,
      @NonNull TextView but2DialogPasswd, @NonNull TextView but3DialogPasswd,
      @NonNull TextView but4DialogPasswd, @NonNull TextView but5DialogPasswd,
      @NonNull TextView but6DialogPasswd, @NonNull TextView but7DialogPasswd,
      @NonNull TextView but8DialogPasswd, @NonNull TextView but9DialogPasswd,
      @NonNull AppCompatImageView butDelDialogPasswd, @NonNull TextView butOkDialogPasswd,
      @NonNull LinearLayout layPassDialogPasswd, @NonNull TextView tvPassDialogPasswd,
      @NonNull TextView tvTitleDialogPasswd) {
    this.rootView = rootView;
    this.but0DialogPasswd = but0DialogPasswd;
    this.but1DialogPasswd = but1DialogPasswd;
    this.but2DialogPasswd = but2DialogPasswd;
    this.but3DialogPasswd = but3DialogPasswd;
    this.but4DialogPasswd = but4DialogPasswd;
    this.but5DialogPasswd = but5DialogPasswd;
    this.but6DialogPasswd = but6DialogPasswd;
    this.but7DialogPasswd = but7DialogPasswd;
    this.but8DialogPasswd = but8DialogPasswd;
    this.but9DialogPasswd = but9DialogPasswd;
    this.butDelDialogPasswd = butDelDialogPasswd;
    this.butOkDialogPasswd = butOkDialogPasswd;
    this.layPassDialogPasswd = layPassDialogPasswd;
    this.tvPassDialogPasswd = tvPassDialogPasswd;
    this.tvTitleDialogPasswd = tvTitleDialogPasswd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnteredPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnteredPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. Attaching through the inflater would make it
    // return parent, so the root is added by hand and bind gets the layout root. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_entered_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnteredPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when any check breaks out it holds the resource ID of
    // the view that was missing, and the remaining lookups are skipped.
    missingId: {
      id = R.id.but0_DialogPasswd;
      // findChildViewById is generic and takes TextView from the assignment. A view with this ID
      // of an incompatible type therefore throws ClassCastException here rather than producing
      // null.
      TextView but0DialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (but0DialogPasswd == null) {
        break missingId;
      }

      id = R.id.but1_DialogPasswd;
      TextView but1DialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (but1DialogPasswd == null) {
        break missingId;
      }

      id = R.id.but2_DialogPasswd;
      TextView but2DialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (but2DialogPasswd == null) {
        break missingId;
      }

      id = R.id.but3_DialogPasswd;
      TextView but3DialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (but3DialogPasswd == null) {
        break missingId;
      }

      id = R.id.but4_DialogPasswd;
      TextView but4DialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (but4DialogPasswd == null) {
        break missingId;
      }

      id = R.id.but5_DialogPasswd;
      TextView but5DialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (but5DialogPasswd == null) {
        break missingId;
      }

      id = R.id.but6_DialogPasswd;
      TextView but6DialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (but6DialogPasswd == null) {
        break missingId;
      }

      id = R.id.but7_DialogPasswd;
      TextView but7DialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (but7DialogPasswd == null) {
        break missingId;
      }

      id = R.id.but8_DialogPasswd;
      TextView but8DialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (but8DialogPasswd == null) {
        break missingId;
      }

      id = R.id.but9_DialogPasswd;
      TextView but9DialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (but9DialogPasswd == null) {
        break missingId;
      }

      // The delete control is the only child bound as an AppCompatImageView. Every other child is
      // a TextView, except the entered-digits row, which is a LinearLayout.
      id = R.id.butDel_DialogPasswd;
      AppCompatImageView butDelDialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (butDelDialogPasswd == null) {
        break missingId;
      }

      // From here on the IDs use the lowercase dialogPasswd suffix, unlike the digit and delete
      // IDs. The field names hide that difference, so an ID renamed in the layout must be matched
      // here by its exact spelling.
      id = R.id.butOk_dialogPasswd;
      TextView butOkDialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (butOkDialogPasswd == null) {
        break missingId;
      }

      // The entered-digits LinearLayout is checked before tv_pass_dialogPasswd, so if both are
      // missing the message names lay_pass_dialogPasswd.
      id = R.id.lay_pass_dialogPasswd;
      LinearLayout layPassDialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (layPassDialogPasswd == null) {
        break missingId;
      }

      id = R.id.tv_pass_dialogPasswd;
      TextView tvPassDialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (tvPassDialogPasswd == null) {
        break missingId;
      }

      id = R.id.tvTitle_dialogPasswd;
      TextView tvTitleDialogPasswd = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogPasswd == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new DialogEnteredPasswordBinding((LinearLayout) rootView, but0DialogPasswd,
          but1DialogPasswd, but2DialogPasswd, but3DialogPasswd, but4DialogPasswd, but5DialogPasswd,
          but6DialogPasswd, but7DialogPasswd, but8DialogPasswd, but9DialogPasswd,
          butDelDialogPasswd, butOkDialogPasswd, layPassDialogPasswd, tvPassDialogPasswd,
          tvTitleDialogPasswd);
    }
    // Converts the failing ID to its package:id/entry name and reports it as a
    // NullPointerException. For example, the message names butDel_DialogPasswd when only the
    // delete control is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
