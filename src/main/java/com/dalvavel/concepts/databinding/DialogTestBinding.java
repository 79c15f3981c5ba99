/*
 * Wraps an inflated dialog_test layout whose root is a DialogTest view; getRoot and the public
 * dialogTest field return the same object. The inflate overloads pass the root to bind, which only
 * checks for null and casts.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.DialogTest;

public final class DialogTestBinding implements ViewBinding {

    @NonNull
    private final DialogTest rootView;

    @NonNull
    public final DialogTest dialogTest;

    private DialogTestBinding(@NonNull DialogTest rootView, @NonNull DialogTest dialogTest) {
        this.rootView = rootView;
        this.dialogTest = dialogTest;
    }

    @Override
    @NonNull
    public DialogTest getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent supplies layout params only, and addView below attaches the root, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTestBinding bind(@NonNull View rootView) {
        // The check is explicit because @NonNull does not stop a null at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        DialogTest dialogTest = (DialogTest) rootView;

        return new DialogTestBinding((DialogTest) rootView, dialogTest);
    }
}
