/*
 * Binds fragment_main, whose root is a FrameLayout; no child views are looked up or held, so the
 * binding carries only the root. inflate inflates the layout and passes the root to bind, which
 * checks it for null and casts it.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.elvaNex.filemanager.R;

public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentMainBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // A null rootView, despite @NonNull, fails here with the message rootView, before the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root of fragment_main is not a FrameLayout.
        return new FragmentMainBinding((FrameLayout) rootView);
    }
}
