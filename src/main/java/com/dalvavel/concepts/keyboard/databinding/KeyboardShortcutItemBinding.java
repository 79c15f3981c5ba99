/*
 * Binds the keyboard_shortcut_item layout, a ConstraintLayout root holding three text views and
 * one image view. inflate and bind cooperate so that every route through the class ends in the
 * same ID lookups. A holder is built only after all four children resolve, and any absent child is
 * reported by resource name in a thrown NullPointerException.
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

public final class KeyboardShortcutItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView fixedShortcutValue;

  public final @NonNull ImageView shortcutIcon;

  public final @NonNull TextView shortcutName;

  public final @NonNull TextView shortcutValue;

  private KeyboardShortcutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fixedShortcutValue, @NonNull ImageView shortcutIcon,
      @NonNull TextView shortcutName, @NonNull TextView shortcutValue) {
    this.rootView = rootView;
    this.fixedShortcutValue = fixedShortcutValue;
    this.shortcutIcon = shortcutIcon;
    this.shortcutName = shortcutName;
    this.shortcutValue = shortcutValue;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means no container provides layout params, and the root is returned detached.
   */
  public static @NonNull KeyboardShortcutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull KeyboardShortcutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce fitting layout params here; real attachment happens
    // through addView when attachToParent is set.
    View root = inflater.inflate(R.layout.keyboard_shortcut_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull KeyboardShortcutItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first, so a null result breaks out with that ID still in
    // place. For a layout lacking shortcutName, control skips past shortcutValue entirely and
    // shortcutName is reported.
    missingId: {
      id = R.id.fixedShortcutValue;
      TextView fixedShortcutValue = ViewBindings.findChildViewById(rootView, id);
      if (fixedShortcutValue == null) {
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

      // The private constructor is called only from this point, with every argument already
      // checked; a non-ConstraintLayout root fails the cast with ClassCastException.
      return new KeyboardShortcutItemBinding((ConstraintLayout) rootView, fixedShortcutValue,
          shortcutIcon, shortcutName, shortcutValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
