/*
 * Wraps the dialog_info_file layout and holds typed references to its title, its OK button, and
 * six rows for name, path, size, date, resolution and include, each held as a LinearLayout with a
 * matching TextView. Callers get an instance from inflate, which inflates the layout and passes
 * the root to bind, or they call bind directly on a root inflated elsewhere. bind looks up all
 * fourteen children by id in a fixed order. It builds the object only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first id it could not find. All fields are
 * final, so the references stay fixed for the life of the object.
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

/**
 * The class is final and its constructor is private, so the static inflate and bind methods are
 * the only ways to obtain an instance.
 */
public final class DialogInfoFileBinding implements ViewBinding {
    /**
     * Root of the inflated layout; it is kept private and reached through getRoot, whose return
     * type is narrowed from View to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView butOkDialogInfoFile;

    /**
     * The six lay* fields are the row containers; bind looks them up by their own ids, separately
     * from the tv* TextViews.
     */
    @NonNull
    public final LinearLayout layDateDialogInfoFile;

    @NonNull
    public final LinearLayout layIncludeDialogInfoFile;

    @NonNull
    public final LinearLayout layNameDialogInfoFile;

    @NonNull
    public final LinearLayout layPathDialogInfoFile;

    @NonNull
    public final LinearLayout layResolDialogInfoFile;

    @NonNull
    public final LinearLayout laySizeDialogInfoFile;

    @NonNull
    public final TextView titleDialogInfoFile;

    @NonNull
    public final TextView tvDateDialogInfoFile;

    @NonNull
    public final TextView tvIncludeDialogInfoFile;

    @NonNull
    public final TextView tvNameDialogInfoFile;

    @NonNull
    public final TextView tvPathDialogInfoFile;

    @NonNull
    public final TextView tvResolDialogInfoFile;

    @NonNull
    public final TextView tvSizeDialogInfoFile;

    private DialogInfoFileBinding(@NonNull LinearLayout rootView, @NonNull TextView butOkDialogInfoFile,
            @NonNull LinearLayout layDateDialogInfoFile, @NonNull LinearLayout layIncludeDialogInfoFile,
            @NonNull LinearLayout layNameDialogInfoFile, @NonNull LinearLayout layPathDialogInfoFile,
            @NonNull LinearLayout layResolDialogInfoFile, @NonNull LinearLayout laySizeDialogInfoFile,
            @NonNull TextView titleDialogInfoFile, @NonNull TextView tvDateDialogInfoFile,
            @NonNull TextView tvIncludeDialogInfoFile, @NonNull TextView tvNameDialogInfoFile,
            @NonNull TextView tvPathDialogInfoFile, @NonNull TextView tvResolDialogInfoFile,
            @NonNull TextView tvSizeDialogInfoFile) {
        this.rootView = rootView;
        this.butOkDialogInfoFile = butOkDialogInfoFile;
        this.layDateDialogInfoFile = layDateDialogInfoFile;
        this.layIncludeDialogInfoFile = layIncludeDialogInfoFile;
        this.layNameDialogInfoFile = layNameDialogInfoFile;
        this.layPathDialogInfoFile = layPathDialogInfoFile;
        this.layResolDialogInfoFile = layResolDialogInfoFile;
        this.laySizeDialogInfoFile = laySizeDialogInfoFile;
        this.titleDialogInfoFile = titleDialogInfoFile;
        this.tvDateDialogInfoFile = tvDateDialogInfoFile;
        this.tvIncludeDialogInfoFile = tvIncludeDialogInfoFile;
        this.tvNameDialogInfoFile = tvNameDialogInfoFile;
        this.tvPathDialogInfoFile = tvPathDialogInfoFile;
        this.tvResolDialogInfoFile = tvResolDialogInfoFile;
        this.tvSizeDialogInfoFile = tvSizeDialogInfoFile;
    }

    /**
     * Covariant override of ViewBinding.getRoot, so callers get a LinearLayout without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut that inflates with no parent and no attachment, so the returned root is detached
     * until the caller adds getRoot() to a view tree.
     */
    @NonNull
    public static DialogInfoFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInfoFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when the caller wants to attach, so inflate returns the
        // layout root itself rather than parent; a non-null parent is still used to build the
        // root's LayoutParams.
        View root = inflater.inflate(R.layout.dialog_info_file, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, because the final cast throws ClassCastException otherwise,
     * and it must contain all fourteen ids below.
     */
    @NonNull
    public static DialogInfoFileBinding bind(@NonNull View rootView) {
        // Each step assigns id before its lookup, so when a break leaves the block, id still holds
        // the id of the view that was not found.
        int id;
        // Labeled block used as a jump target: any break skips the constructor call and falls
        // through to the error path. The later local String reuses the name, which Java allows
        // because labels and variables are in separate namespaces.
        missingId: {
            // Lookups run in this order and stop at the first failure; if both butOk and layDate
            // are absent, the break happens here and only butOk's id is reported.
            id = R.id.butOk_dialogInfoFile;
            TextView butOkDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (butOkDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.layDate_dialogInfoFile;
            LinearLayout layDateDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (layDateDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.layInclude_dialogInfoFile;
            LinearLayout layIncludeDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (layIncludeDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.layName_dialogInfoFile;
            LinearLayout layNameDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (layNameDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.layPath_dialogInfoFile;
            LinearLayout layPathDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (layPathDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.layResol_dialogInfoFile;
            LinearLayout layResolDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (layResolDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.laySize_dialogInfoFile;
            LinearLayout laySizeDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (laySizeDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.title_dialogInfoFile;
            TextView titleDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (titleDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.tvDate_dialogInfoFile;
            TextView tvDateDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (tvDateDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.tvInclude_dialogInfoFile;
            TextView tvIncludeDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (tvIncludeDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.tvName_dialogInfoFile;
            TextView tvNameDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (tvNameDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.tvPath_dialogInfoFile;
            TextView tvPathDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (tvPathDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.tvResol_dialogInfoFile;
            TextView tvResolDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (tvResolDialogInfoFile == null) {
                break missingId;
            }

            id = R.id.tvSize_dialogInfoFile;
            TextView tvSizeDialogInfoFile = ViewBindings.findChildViewById(rootView, id);
            if (tvSizeDialogInfoFile == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null; the arguments are
            // positional, so their order must match the constructor's parameter list.
            return new DialogInfoFileBinding((LinearLayout) rootView, butOkDialogInfoFile, layDateDialogInfoFile,
                    layIncludeDialogInfoFile, layNameDialogInfoFile, layPathDialogInfoFile, layResolDialogInfoFile,
                    laySizeDialogInfoFile, titleDialogInfoFile, tvDateDialogInfoFile, tvIncludeDialogInfoFile,
                    tvNameDialogInfoFile, tvPathDialogInfoFile, tvResolDialogInfoFile, tvSizeDialogInfoFile);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry. For
        // example, if only the last lookup failed, the message ends in id/tvSize_dialogInfoFile.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
