/*
 * Wraps an inflated dialog_interaction layout whose root is itself a DialogInteraction, so getRoot
 * and the public dialogSettings field return the same object. Both inflate overloads end in bind,
 * which does no child lookups, only a null check and a cast.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.DialogInteraction;

public final class DialogInteractionBinding implements ViewBinding {

    @NonNull
    private final DialogInteraction rootView;

    @NonNull
    public final DialogInteraction dialogSettings;

    private DialogInteractionBinding(@NonNull DialogInteraction rootView,
            @NonNull DialogInteraction dialogSettings) {
        this.rootView = rootView;
        this.dialogSettings = dialogSettings;
    }

    @Override
    @NonNull
    public DialogInteraction getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInteractionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInteractionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root, and attaching is done by addView
        // below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_interaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInteractionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a DialogInteraction throws ClassCastException here.
        DialogInteraction dialogSettings = (DialogInteraction) rootView;

        return new DialogInteractionBinding((DialogInteraction) rootView, dialogSettings);
    }
}
