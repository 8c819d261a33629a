/*
 * Binds the dialog_nfc layout, a LinearLayout holding a title TextView, an info TextView and a
 * cancel TextView. bind finds the cancel, info and title views in that order and builds the object
 * only if none is missing. Otherwise it throws a NullPointerException that carries the resource
 * name of the first absent id.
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

public final class DialogNfcBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView butCancelDialogReadWrite;

    @NonNull
    public final TextView tvInfoDialogReadWrite;

    @NonNull
    public final TextView tvTitleDialogReadWrite;

    /**
     * Private; bind is the only caller, and it has already ruled out null for each view.
     */
    private DialogNfcBinding(@NonNull LinearLayout rootView, @NonNull TextView butCancelDialogReadWrite,
            @NonNull TextView tvInfoDialogReadWrite, @NonNull TextView tvTitleDialogReadWrite) {
        this.rootView = rootView;
        this.butCancelDialogReadWrite = butCancelDialogReadWrite;
        this.tvInfoDialogReadWrite = tvInfoDialogReadWrite;
        this.tvTitleDialogReadWrite = tvTitleDialogReadWrite;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNfcBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNfcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned View is the layout root; attaching, if requested,
        // happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_nfc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNfcBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that a break leaves it pointing at the missing view.
            id = R.id.butCancel_DialogReadWrite;
            TextView butCancelDialogReadWrite = ViewBindings.findChildViewById(rootView, id);
            if (butCancelDialogReadWrite == null) {
                break missingId;
            }

            id = R.id.tvInfo_DialogReadWrite;
            TextView tvInfoDialogReadWrite = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoDialogReadWrite == null) {
                break missingId;
            }

            id = R.id.tvTitle_DialogReadWrite;
            TextView tvTitleDialogReadWrite = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDialogReadWrite == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast requires the root to be a
            // LinearLayout.
            return new DialogNfcBinding((LinearLayout) rootView, butCancelDialogReadWrite, tvInfoDialogReadWrite,
                    tvTitleDialogReadWrite);
        }
        // Converts the id to a name such as package:id/tvInfo_DialogReplace for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
