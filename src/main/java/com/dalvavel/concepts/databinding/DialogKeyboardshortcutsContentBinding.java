/*
 * Holds typed references to the views of the dialog_keyboardshortcuts_content layout: a title
 * TextView, a ConstraintLayout and a RecyclerView. They sit under a ScrollView root that is also
 * exposed as settingsScrollContainer. The inflate overloads inflate the layout and pass its root
 * to bind, which resolves the three child views by id and throws if any is absent.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class DialogKeyboardshortcutsContentBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView keyboardShortcutsTitle;

    @NonNull
    public final ConstraintLayout mainContainer;

    /**
     * Same object as the private rootView, set from the root rather than by id.
     */
    @NonNull
    public final ScrollView settingsScrollContainer;

    @NonNull
    public final RecyclerView shortcutsList;

    private DialogKeyboardshortcutsContentBinding(@NonNull ScrollView rootView,
            @NonNull TextView keyboardShortcutsTitle, @NonNull ConstraintLayout mainContainer,
            @NonNull ScrollView settingsScrollContainer, @NonNull RecyclerView shortcutsList) {
        this.rootView = rootView;
        this.keyboardShortcutsTitle = keyboardShortcutsTitle;
        this.mainContainer = mainContainer;
        this.settingsScrollContainer = settingsScrollContainer;
        this.shortcutsList = shortcutsList;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogKeyboardshortcutsContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogKeyboardshortcutsContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, and attaching happens through addView below. A
        // null parent with attachToParent true therefore fails there.
        View root = inflater.inflate(R.layout.dialog_keyboardshortcuts_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogKeyboardshortcutsContentBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Each break leaves id at the lookup that failed, and the code after the block turns that
        // id into a resource name.
        missingId: {
            id = R.id.keyboardShortcutsTitle;
            TextView keyboardShortcutsTitle = ViewBindings.findChildViewById(rootView, id);
            if (keyboardShortcutsTitle == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            // This cast of the root sits between lookups and sets no id. If shortcutsList is then
            // missing, id already holds R.id.shortcutsList and the message names it. A root that
            // is not a ScrollView throws ClassCastException here, before shortcutsList is checked.
            ScrollView settingsScrollContainer = (ScrollView) rootView;

            id = R.id.shortcutsList;
            RecyclerView shortcutsList = ViewBindings.findChildViewById(rootView, id);
            if (shortcutsList == null) {
                break missingId;
            }

            return new DialogKeyboardshortcutsContentBinding((ScrollView) rootView,
                    keyboardShortcutsTitle, mainContainer, settingsScrollContainer, shortcutsList);
        }
        // Example: a tree with a title and container but no shortcutsList produces the message
        // prefix followed by a name of the form package:id/shortcutsList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
