/*
 * Wraps the dialog_replace_file layout. It holds five button TextViews (abort, cancel, replace,
 * save both, skip), a CheckBox with the tvChbox TextView, and four LinearLayout sections for
 * buttons, percent, progress and the question. It also holds the title, type and percent
 * TextViews. inflate inflates the layout and forwards the root to bind. bind resolves all fourteen
 * children by id in declaration order and returns the object only when each one was found;
 * otherwise it throws a NullPointerException with the missing id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elvaNex.filemanager.R;

/**
 * The class is final and its constructor is private, so instances come only from inflate or bind.
 */
public final class DialogReplaceFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView butAbortDialogReplace;

    @NonNull
    public final TextView butCancelDialogReplace;

    @NonNull
    public final TextView butReplaceDialogReplace;

    @NonNull
    public final TextView butSaveBothDialogReplace;

    @NonNull
    public final TextView butSkipDialogReplace;

    /**
     * Typed as CheckBox rather than TextView; bind casts the lookup result to this type, so the
     * view with this id must be a CheckBox.
     */
    @NonNull
    public final CheckBox chboxDialogReplace;

    /**
     * The four lay* fields are LinearLayout sections of the dialog, looked up by id like the other
     * views.
     */
    @NonNull
    public final LinearLayout layButsDialogReplace;

    @NonNull
    public final LinearLayout layPercentDialogReplace;

    @NonNull
    public final LinearLayout layProgressDialogReplace;

    @NonNull
    public final LinearLayout layQwestionDialogReplace;

    @NonNull
    public final TextView tvChboxDialogReplace;

    @NonNull
    public final TextView tvPercentDialogReplace;

    @NonNull
    public final TextView tvTitleDialogReplace;

    @NonNull
    public final TextView tvTypeDialogReplace;

    /**
     * The arguments are positional, and ten of them share the TextView type, so swapping two in
     * bind's call would still compile but would wire the wrong views.
     */
    private DialogReplaceFileBinding(@NonNull LinearLayout rootView, @NonNull TextView butAbortDialogReplace,
            @NonNull TextView butCancelDialogReplace, @NonNull TextView butReplaceDialogReplace,
            @NonNull TextView butSaveBothDialogReplace, @NonNull TextView butSkipDialogReplace,
            @NonNull CheckBox chboxDialogReplace, @NonNull LinearLayout layButsDialogReplace,
            @NonNull LinearLayout layPercentDialogReplace, @NonNull LinearLayout layProgressDialogReplace,
            @NonNull LinearLayout layQwestionDialogReplace, @NonNull TextView tvChboxDialogReplace,
            @NonNull TextView tvPercentDialogReplace, @NonNull TextView tvTitleDialogReplace,
            @NonNull TextView tvTypeDialogReplace) {
        this.rootView = rootView;
        this.butAbortDialogReplace = butAbortDialogReplace;
        this.butCancelDialogReplace = butCancelDialogReplace;
        this.butReplaceDialogReplace = butReplaceDialogReplace;
        this.butSaveBothDialogReplace = butSaveBothDialogReplace;
        this.butSkipDialogReplace = butSkipDialogReplace;
        this.chboxDialogReplace = chboxDialogReplace;
        this.layButsDialogReplace = layButsDialogReplace;
        this.layPercentDialogReplace = layPercentDialogReplace;
        this.layProgressDialogReplace = layProgressDialogReplace;
        this.layQwestionDialogReplace = layQwestionDialogReplace;
        this.tvChboxDialogReplace = tvChboxDialogReplace;
        this.tvPercentDialogReplace = tvPercentDialogReplace;
        this.tvTitleDialogReplace = tvTitleDialogReplace;
        this.tvTypeDialogReplace = tvTypeDialogReplace;
    }

    /**
     * Returns the root as a LinearLayout, narrowing ViewBinding's View return type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReplaceFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller decides where getRoot()
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReplaceFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the layout root is returned; a non-null parent still shapes
        // the root's LayoutParams.
        View root = inflater.inflate(R.layout.dialog_replace_file, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout that contains all fourteen ids below; the first id not found
     * in the listed order is the one reported.
     */
    @NonNull
    public static DialogReplaceFileBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so the error path after the block knows which view
        // failed.
        int id;
        // Any break jumps past the return to the throw below; the local String later named
        // missingId does not clash with this label.
        missingId: {
            id = R.id.butAbort_DialogReplace;
            TextView butAbortDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (butAbortDialogReplace == null) {
                break missingId;
            }

            id = R.id.butCancel_DialogReplace;
            TextView butCancelDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (butCancelDialogReplace == null) {
                break missingId;
            }

            id = R.id.butReplace_DialogReplace;
            TextView butReplaceDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (butReplaceDialogReplace == null) {
                break missingId;
            }

            id = R.id.butSaveBoth_DialogReplace;
            TextView butSaveBothDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (butSaveBothDialogReplace == null) {
                break missingId;
            }

            id = R.id.butSkip_DialogReplace;
            TextView butSkipDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (butSkipDialogReplace == null) {
                break missingId;
            }

            id = R.id.chbox_DialogReplace;
            // The generic lookup result is cast to CheckBox at this assignment, so a view of
            // another type with this id would throw ClassCastException rather than return null.
            CheckBox chboxDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (chboxDialogReplace == null) {
                break missingId;
            }

            id = R.id.layButs_DialogReplace;
            LinearLayout layButsDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (layButsDialogReplace == null) {
                break missingId;
            }

            id = R.id.layPercent_DialogReplace;
            LinearLayout layPercentDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (layPercentDialogReplace == null) {
                break missingId;
            }

            id = R.id.layProgress_DialogReplace;
            LinearLayout layProgressDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (layProgressDialogReplace == null) {
                break missingId;
            }

            id = R.id.layQwestion_DialogReplace;
            LinearLayout layQwestionDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (layQwestionDialogReplace == null) {
                break missingId;
            }

            id = R.id.tvChbox_DialogReplace;
            TextView tvChboxDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (tvChboxDialogReplace == null) {
                break missingId;
            }

            id = R.id.tvPercent_DialogReplace;
            TextView tvPercentDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (tvPercentDialogReplace == null) {
                break missingId;
            }

            id = R.id.tvTitle_DialogReplace;
            TextView tvTitleDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDialogReplace == null) {
                break missingId;
            }

            id = R.id.tvType_DialogReplace;
            TextView tvTypeDialogReplace = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeDialogReplace == null) {
                break missingId;
            }

            // Runs only after every lookup returned non-null; the (LinearLayout) cast fails with
            // ClassCastException if the root is another type.
            return new DialogReplaceFileBinding((LinearLayout) rootView, butAbortDialogReplace,
                    butCancelDialogReplace, butReplaceDialogReplace, butSaveBothDialogReplace, butSkipDialogReplace,
                    chboxDialogReplace, layButsDialogReplace, layPercentDialogReplace, layProgressDialogReplace,
                    layQwestionDialogReplace, tvChboxDialogReplace, tvPercentDialogReplace, tvTitleDialogReplace,
                    tvTypeDialogReplace);
        }
        // Example: if layProgress_DialogReplace is absent, the eight earlier lookups have passed,
        // id holds that view's id, and the message ends with id/layProgress_DialogReplace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
