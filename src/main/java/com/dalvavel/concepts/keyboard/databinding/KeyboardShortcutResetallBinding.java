/*
 * Binds the keyboard_shortcut_resetall layout, a ConstraintLayout root with one required text
 * view. inflate delegates to bind, which either finds that child and wraps it or throws a
 * NullPointerException naming the missing ID.
 */
package com.dalvavel.concepts.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.keyboard.R;

public final class KeyboardShortcutResetallBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView resetButton;

  private KeyboardShortcutResetallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView resetButton) {
    this.rootView = rootView;
    this.resetButton = resetButton;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is inflated detached and receives no container layout params.
   */
  public static @NonNull KeyboardShortcutResetallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull KeyboardShortcutResetallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; addView below performs attachment only
    // when requested.
    View root = inflater.inflate(R.layout.keyboard_shortcut_resetall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull KeyboardShortcutResetallBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the labelled block has one exit and the reported ID can only
    // be resetButton's.
    missingId: {
      id = R.id.resetButton;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws ClassCastException here.
      return new KeyboardShortcutResetallBinding((ConstraintLayout) rootView, resetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
