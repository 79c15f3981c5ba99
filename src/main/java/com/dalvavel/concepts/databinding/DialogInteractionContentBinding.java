/*
 * Holds typed references to the views of the dialog_interaction_content layout, whose ViewSwitcher
 * root is also exposed as viewFlipper. Both inflate overloads inflate the layout and hand the root
 * to bind. bind looks up nine descendant views by id in a fixed order, and either builds the
 * binding from all of them or throws on the first one absent. Every field is final and set once in
 * the private constructor, so each field keeps the view found at bind time.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.CollapsableSection;
import com.dalvavel.concepts.view.GesturesSettingsView;
import com.dalvavel.concepts.view.KeyboardSettingsView;
import com.dalvavel.concepts.view.KeyboardShortcutsView;
import com.dalvavel.concepts.view.StylusSettingsView;

public final class DialogInteractionContentBinding implements ViewBinding {

    @NonNull
    private final ViewSwitcher rootView;

    @NonNull
    public final GesturesSettingsView gestures;

    @NonNull
    public final KeyboardSettingsView keyboard;

    /**
     * One of three CollapsableSection fields, each bound by its own id, so they refer to distinct
     * views.
     */
    @NonNull
    public final CollapsableSection keyboardSection;

    @NonNull
    public final KeyboardShortcutsView keyboardShortcutsContent;

    @NonNull
    public final ConstraintLayout mainContainer;

    @NonNull
    public final ScrollView settingsScrollContainer;

    @NonNull
    public final StylusSettingsView stylus;

    @NonNull
    public final CollapsableSection stylusSection;

    @NonNull
    public final CollapsableSection touchInputSection;

    /**
     * Same object as rootView, because the root is cast to ViewSwitcher rather than looked up by
     * id.
     */
    @NonNull
    public final ViewSwitcher viewFlipper;

    private DialogInteractionContentBinding(@NonNull ViewSwitcher rootView,
            @NonNull GesturesSettingsView gestures, @NonNull KeyboardSettingsView keyboard,
            @NonNull CollapsableSection keyboardSection,
            @NonNull KeyboardShortcutsView keyboardShortcutsContent,
            @NonNull ConstraintLayout mainContainer, @NonNull ScrollView settingsScrollContainer,
            @NonNull StylusSettingsView stylus, @NonNull CollapsableSection stylusSection,
            @NonNull CollapsableSection touchInputSection, @NonNull ViewSwitcher viewFlipper) {
        this.rootView = rootView;
        this.gestures = gestures;
        this.keyboard = keyboard;
        this.keyboardSection = keyboardSection;
        this.keyboardShortcutsContent = keyboardShortcutsContent;
        this.mainContainer = mainContainer;
        this.settingsScrollContainer = settingsScrollContainer;
        this.stylus = stylus;
        this.stylusSection = stylusSection;
        this.touchInputSection = touchInputSection;
        this.viewFlipper = viewFlipper;
    }

    @Override
    @NonNull
    public ViewSwitcher getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInteractionContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no layout params for the root, and the view is left
        // unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInteractionContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params for the
        // root. The addView below does the attaching and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_interaction_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInteractionContentBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the missing
        // view's id. The block cannot fall through, because it ends in a return.
        missingId: {
            id = R.id.gestures;
            // findChildViewById searches the views under rootView, and the root itself is not
            // matched. A null result skips all remaining lookups.
            GesturesSettingsView gestures = ViewBindings.findChildViewById(rootView, id);
            if (gestures == null) {
                break missingId;
            }

            id = R.id.keyboard;
            KeyboardSettingsView keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }

            id = R.id.keyboardSection;
            CollapsableSection keyboardSection = ViewBindings.findChildViewById(rootView, id);
            if (keyboardSection == null) {
                break missingId;
            }

            id = R.id.keyboardShortcutsContent;
            KeyboardShortcutsView keyboardShortcutsContent = ViewBindings.findChildViewById(rootView, id);
            if (keyboardShortcutsContent == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.settingsScrollContainer;
            ScrollView settingsScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (settingsScrollContainer == null) {
                break missingId;
            }

            id = R.id.stylus;
            StylusSettingsView stylus = ViewBindings.findChildViewById(rootView, id);
            if (stylus == null) {
                break missingId;
            }

            id = R.id.stylusSection;
            CollapsableSection stylusSection = ViewBindings.findChildViewById(rootView, id);
            if (stylusSection == null) {
                break missingId;
            }

            id = R.id.touchInputSection;
            CollapsableSection touchInputSection = ViewBindings.findChildViewById(rootView, id);
            if (touchInputSection == null) {
                break missingId;
            }

            // viewFlipper has no id lookup because it is the root. A root of another type fails
            // here with ClassCastException, and only after all nine child lookups have succeeded.
            ViewSwitcher viewFlipper = (ViewSwitcher) rootView;

            return new DialogInteractionContentBinding((ViewSwitcher) rootView, gestures, keyboard,
                    keyboardSection, keyboardShortcutsContent, mainContainer,
                    settingsScrollContainer, stylus, stylusSection, touchInputSection, viewFlipper);
        }
        // Reached only through a break, with id naming the first lookup that returned null. For
        // example, a tree lacking keyboard yields a message ending in :id/keyboard, even if later
        // views are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
