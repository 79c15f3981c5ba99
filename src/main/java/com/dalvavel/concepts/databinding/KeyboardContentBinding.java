/*
 * Builds a typed holder for the view tree of R.layout.keyboard_content, which has a title, a
 * description, an edit-shortcuts text view and an enable switch. Both inflate overloads create the
 * tree and pass it to bind. bind looks up each required child by id, then either builds the holder
 * through the private constructor or throws with the name of the first id it could not find. Once
 * built, every field is final and non-null.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class KeyboardContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editShortcuts;

  @NonNull
  public final SwitchCompat enableKeyboardShortcuts;

  @NonNull
  public final TextView keyboardShortcutsDescription;

  @NonNull
  public final TextView keyboardShortcutsTitle;

  /**
   * This is not a separate child. bind stores the root view itself here, so mainContainer and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * The constructor is private, so instances come only from bind, after each child lookup has
   * returned non-null.
   */
  private KeyboardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editShortcuts, @NonNull SwitchCompat enableKeyboardShortcuts,
      @NonNull TextView keyboardShortcutsDescription, @NonNull TextView keyboardShortcutsTitle,
      @NonNull ConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.editShortcuts = editShortcuts;
    this.enableKeyboardShortcuts = enableKeyboardShortcuts;
    this.keyboardShortcutsDescription = keyboardShortcutsDescription;
    this.keyboardShortcutsTitle = keyboardShortcutsTitle;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static KeyboardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build layout params, since the attach flag
   * is always false. The root is then added by hand when attachToParent is true, so a true flag
   * needs a non-null parent.
   */
  @NonNull
  public static KeyboardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.editShortcuts;
      TextView editShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (editShortcuts == null) {
        break missingId;
      }

      id = R.id.enableKeyboardShortcuts;
      SwitchCompat enableKeyboardShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (enableKeyboardShortcuts == null) {
        break missingId;
      }

      id = R.id.keyboardShortcutsDescription;
      TextView keyboardShortcutsDescription = ViewBindings.findChildViewById(rootView, id);
      if (keyboardShortcutsDescription == null) {
        break missingId;
      }

      id = R.id.keyboardShortcutsTitle;
      TextView keyboardShortcutsTitle = ViewBindings.findChildViewById(rootView, id);
      if (keyboardShortcutsTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the layout root is itself the main
      // container. A root of any other type throws ClassCastException here, and only after all
      // four child lookups have succeeded.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      return new KeyboardContentBinding((ConstraintLayout) rootView, editShortcuts,
          enableKeyboardShortcuts, keyboardShortcutsDescription, keyboardShortcutsTitle,
          mainContainer);
    }
    // This line is reached only through a break, so id still holds the first missing view's id.
    // For example, a layout lacking both enableKeyboardShortcuts and keyboardShortcutsTitle
    // reports only enableKeyboardShortcuts, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
