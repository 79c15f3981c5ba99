/*
 * Binds the keyboard_shortcut_revert_in_use layout: a ConstraintLayout root with a plain view, two
 * image buttons, four text views and an image view. Both inflate overloads build the tree, add it
 * to a parent only on request, and hand it to bind. bind resolves the eight children in a fixed
 * sequence. It builds the holder only when all are present, and otherwise reports the first absent
 * one through a NullPointerException.
 */
package com.dalvavel.concepts.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.keyboard.R;

public final class KeyboardShortcutRevertInUseBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * Declared as View, so only the base View API is available through this field.
   */
  public final @NonNull View bannerEffect;

  public final @NonNull AppCompatImageButton cancelButton;

  public final @NonNull AppCompatImageButton confirmButton;

  public final @NonNull TextView fixedShortcutValue;

  public final @NonNull TextView message;

  public final @NonNull ImageView shortcutIcon;

  public final @NonNull TextView shortcutName;

  public final @NonNull TextView shortcutValue;

  private KeyboardShortcutRevertInUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerEffect, @NonNull AppCompatImageButton cancelButton,
      @NonNull AppCompatImageButton confirmButton, @NonNull TextView fixedShortcutValue,
      @NonNull TextView message, @NonNull ImageView shortcutIcon, @NonNull TextView shortcutName,
      @NonNull TextView shortcutValue) {
    this.rootView = rootView;
    this.bannerEffect = bannerEffect;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.fixedShortcutValue = fixedShortcutValue;
    this.message = message;
    this.shortcutIcon = shortcutIcon;
    this.shortcutName = shortcutName;
    this.shortcutValue = shortcutValue;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull KeyboardShortcutRevertInUseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached, and its own layout attributes get no container
    // to build params from.
    return inflate(inflater, null, false);
  }

  public static @NonNull KeyboardShortcutRevertInUseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but is not attached to yet; addView below handles
    // attachment only when attachToParent is true.
    View root = inflater.inflate(R.layout.keyboard_shortcut_revert_in_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull KeyboardShortcutRevertInUseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, searches, and breaks on null, so the exit path
    // always knows what failed. With fixedShortcutValue and shortcutIcon both missing, the break
    // happens at fixedShortcutValue and shortcutIcon is never searched.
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

      id = R.id.fixedShortcutValue;
      TextView fixedShortcutValue = ViewBindings.findChildViewById(rootView, id);
      if (fixedShortcutValue == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.shortcutIcon;
      ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.shortcutName;
      TextView shortcutName = ViewBindings.findChildViewById(rootView, id);
      if (shortcutName == null) {
        break missingId;
      }

      id = R.id.shortcutValue;
      TextView shortcutValue = ViewBindings.findChildViewById(rootView, id);
      if (shortcutValue == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; a root of a type other than
      // ConstraintLayout makes this cast throw ClassCastException.
      return new KeyboardShortcutRevertInUseBinding((ConstraintLayout) rootView, bannerEffect,
          cancelButton, confirmButton, fixedShortcutValue, message, shortcutIcon, shortcutName,
          shortcutValue);
    }
    // The failing ID is converted to its package:type/entry resource name so the exception text
    // points to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
