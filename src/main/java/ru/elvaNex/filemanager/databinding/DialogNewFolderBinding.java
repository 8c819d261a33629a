/*
 * Holds typed references to the dialog_new_folder layout: a title, a hint TextView, an EditText
 * for the folder name, and save and cancel TextViews. inflate creates the views and passes the
 * root to bind. bind looks up the five children by id in a fixed order and throws a
 * NullPointerException naming the first one it does not find.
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

public final class DialogNewFolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView butCancelDialogAddFolder;

    @NonNull
    public final EditText etAddFolder;

    @NonNull
    public final TextView saveDialogAddFolder;

    @NonNull
    public final TextView titleDialogAddFolder;

    @NonNull
    public final TextView tvHintAddFolder;

    /**
     * Private and called only from bind, after every view has been checked against null.
     */
    private DialogNewFolderBinding(@NonNull LinearLayout rootView, @NonNull TextView butCancelDialogAddFolder,
            @NonNull EditText etAddFolder, @NonNull TextView saveDialogAddFolder,
            @NonNull TextView titleDialogAddFolder, @NonNull TextView tvHintAddFolder) {
        this.rootView = rootView;
        this.butCancelDialogAddFolder = butCancelDialogAddFolder;
        this.etAddFolder = etAddFolder;
        this.saveDialogAddFolder = saveDialogAddFolder;
        this.titleDialogAddFolder = titleDialogAddFolder;
        this.tvHintAddFolder = tvHintAddFolder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller places getRoot() into a view
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout root, and a non-null parent
        // only supplies LayoutParams for it.
        View root = inflater.inflate(R.layout.dialog_new_folder, parent, false);
        // parent must be non-null here, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewFolderBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so that the error path after the block can report which
        // view was missing.
        int id;
        missingId: {
            id = R.id.butCancel_DialogAddFolder;
            TextView butCancelDialogAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (butCancelDialogAddFolder == null) {
                break missingId;
            }

            id = R.id.et_AddFolder;
            // findChildViewById is generic, so its result is cast to EditText at this assignment;
            // a view with this id of another type would throw ClassCastException here.
            EditText etAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (etAddFolder == null) {
                break missingId;
            }

            id = R.id.save_DialogAddFolder;
            TextView saveDialogAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (saveDialogAddFolder == null) {
                break missingId;
            }

            id = R.id.title_DialogAddFolder;
            TextView titleDialogAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (titleDialogAddFolder == null) {
                break missingId;
            }

            id = R.id.tvHint_AddFolder;
            TextView tvHintAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (tvHintAddFolder == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogNewFolderBinding((LinearLayout) rootView, butCancelDialogAddFolder, etAddFolder,
                    saveDialogAddFolder, titleDialogAddFolder, tvHintAddFolder);
        }
        // Example: if et_AddFolder is absent, the butCancel lookup has already passed, id holds
        // et_AddFolder's id, and the message ends with id/et_AddFolder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
