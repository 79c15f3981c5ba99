/*
 * Binds the keyboard_shortcut_error layout: a ConstraintLayout root holding a plain view, four
 * text views and one image view, each exposed as a final public field. inflate produces the view
 * tree and hands it to bind. bind searches the tree for each required ID in turn. A holder is
 * built only when all six are present; otherwise a NullPointerException carries the name of the
 * first absent ID.
 */
package com.dalvavel.concepts.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.keyboard.R;

public final class KeyboardShortcutErrorBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get just the base View API for this child.
   */
  public final @NonNull View bannerEffect;

  public final @NonNull TextView fixedShortcutValue;

  public final @NonNull TextView message;

  public final @NonNull ImageView shortcutIcon;

  public final @NonNull TextView shortcutName;

  public final @NonNull TextView shortcutValue;

  private KeyboardShortcutErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerEffect, @NonNull TextView fixedShortcutValue, @NonNull TextView message,
      @NonNull ImageView shortcutIcon, @NonNull TextView shortcutName,
      @NonNull TextView shortcutValue) {
    this.rootView = rootView;
    this.bannerEffect = bannerEffect;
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

  public static @NonNull KeyboardShortcutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull KeyboardShortcutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the root pick up suitable layout params
    // without being added; attachment is left to the addView call.
    View root = inflater.inflate(R.layout.keyboard_shortcut_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull KeyboardShortcutErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so whichever search returns null leaves its own ID
    // behind. With bannerEffect present but message missing, control breaks out at message and
    // fixedShortcutValue's ID is already overwritten.
    missingId: {
      id = R.id.bannerEffect;
      View bannerEffect = ViewBindings.findChildViewById(rootView, id);
      if (bannerEffect == null) {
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

      // The private constructor is reached only from here, after all six lookups succeeded; the
      // ConstraintLayout cast fails with ClassCastException for any other root type.
      return new KeyboardShortcutErrorBinding((ConstraintLayout) rootView, bannerEffect,
          fixedShortcutValue, message, shortcutIcon, shortcutName, shortcutValue);
    }
    // Reached only through a break, so id always names the failed lookup, and getResourceName
    // makes it readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
