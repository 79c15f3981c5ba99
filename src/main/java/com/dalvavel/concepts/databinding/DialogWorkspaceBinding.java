/*
 * Wraps an inflated dialog_workspace layout whose root is a DialogWorkspace view; the public
 * dialogSettings field and getRoot return the same object. The inflate overloads inflate the
 * layout and pass the root to bind, which does no child lookups, only a null check and a cast.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.DialogWorkspace;

public final class DialogWorkspaceBinding implements ViewBinding {

    @NonNull
    private final DialogWorkspace rootView;

    @NonNull
    public final DialogWorkspace dialogSettings;

    private DialogWorkspaceBinding(@NonNull DialogWorkspace rootView,
            @NonNull DialogWorkspace dialogSettings) {
        this.rootView = rootView;
        this.dialogSettings = dialogSettings;
    }

    @Override
    @NonNull
    public DialogWorkspace getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and addView below attaches the root, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_workspace, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWorkspaceBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a DialogWorkspace throws ClassCastException here.
        DialogWorkspace dialogSettings = (DialogWorkspace) rootView;

        return new DialogWorkspaceBinding((DialogWorkspace) rootView, dialogSettings);
    }
}
