/*
 * Binds the keyboard_shortcut_exists layout: a ConstraintLayout root with a plain view, two image
 * buttons, four text views and an image view. The two inflate overloads create the view tree,
 * attaching it to a parent only when asked, and defer to bind. bind resolves all eight children by
 * ID in a fixed sequence. It returns a holder only if every child is found, and throws with the
 * resource name of the first missing ID otherwise.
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

public final class KeyboardShortcutExistsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * Exposed only as View, so this reference offers just the base View API.
   */
  public final @NonNull View bannerEffect;

  public final @NonNull AppCompatImageButton cancelButton;

  public final @NonNull AppCompatImageButton confirmButton;

  public final @NonNull TextView fixedShortcutValue;

  public final @NonNull TextView message;

  public final @NonNull ImageView shortcutIcon;

  public final @NonNull TextView shortcutName;

  public final @NonNull TextView shortcutValue;

  private KeyboardShortcutExistsBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * With no parent, the root gets no layout params from a container and is returned detached; the
   * caller must add it somewhere before it is shown.
   */
  public static @NonNull KeyboardShortcutExistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull KeyboardShortcutExistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build layout params of the parent's type while leaving
    // attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.keyboard_shortcut_exists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull KeyboardShortcutExistsBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups share one error exit: each sets id, searches, and breaks on null. Because the
    // order is fixed, several missing views still produce a single report; if confirmButton and
    // message are both absent, confirmButton's ID is the one named.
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

      // This line runs only once all eight children are non-null; a root that is not a
      // ConstraintLayout makes the cast throw ClassCastException instead.
      return new KeyboardShortcutExistsBinding((ConstraintLayout) rootView, bannerEffect,
          cancelButton, confirmButton, fixedShortcutValue, message, shortcutIcon, shortcutName,
          shortcutValue);
    }
    // The integer ID is turned into its package:type/entry name so the exception text identifies
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
