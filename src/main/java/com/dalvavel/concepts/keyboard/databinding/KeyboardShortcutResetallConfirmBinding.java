/*
 * Binds the keyboard_shortcut_resetall_confirm layout: a ConstraintLayout root with a plain view,
 * two image buttons and a text view. Inflation, with optional attachment to a parent, always
 * finishes in bind. bind checks all four children by ID in order. It constructs the holder only if
 * none is missing, and otherwise throws with the first missing ID's resource name.
 */
package com.dalvavel.concepts.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.keyboard.R;

public final class KeyboardShortcutResetallConfirmBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull View bannerEffect;

  public final @NonNull AppCompatImageButton cancelButton;

  public final @NonNull AppCompatImageButton confirmButton;

  public final @NonNull TextView message;

  private KeyboardShortcutResetallConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerEffect, @NonNull AppCompatImageButton cancelButton,
      @NonNull AppCompatImageButton confirmButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.bannerEffect = bannerEffect;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.message = message;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull KeyboardShortcutResetallConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent yields a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  public static @NonNull KeyboardShortcutResetallConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater choose matching layout params; attaching is handled
    // separately by addView.
    View root = inflater.inflate(R.layout.keyboard_shortcut_resetall_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull KeyboardShortcutResetallConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The four searches share one failure exit, and id keeps the ID of whichever search failed. If
    // only the text view were absent, the three earlier lookups would succeed and the break would
    // come at message.
    missingId: {
      id = R.id.bannerEffect;
      View bannerEffect = ViewBindings.findChildViewById(rootView, id);
      if (bannerEffect == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      AppCompatImageButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // All four references are non-null by this point; only the ConstraintLayout cast can still
      // fail, with ClassCastException.
      return new KeyboardShortcutResetallConfirmBinding((ConstraintLayout) rootView, bannerEffect,
          cancelButton, confirmButton, message);
    }
    // getResourceName converts the failed integer ID into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
