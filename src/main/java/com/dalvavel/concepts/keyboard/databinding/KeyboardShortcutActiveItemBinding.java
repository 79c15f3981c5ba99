/*
 * Holds typed references to the five child views of the keyboard_shortcut_active_item layout: two
 * image buttons, an image and two text views under a ConstraintLayout root. Callers either inflate
 * the layout, optionally attaching it to a parent, or hand an already inflated root to bind. Both
 * routes end in bind, which resolves every child by ID before the private constructor runs. As a
 * result, a returned instance never holds a null field.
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

public final class KeyboardShortcutActiveItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AppCompatImageButton cancelButton;

  public final @NonNull AppCompatImageButton revertButton;

  public final @NonNull ImageView shortcutIcon;

  public final @NonNull TextView shortcutName;

  public final @NonNull TextView shortcutValue;

  private KeyboardShortcutActiveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton cancelButton, @NonNull AppCompatImageButton revertButton,
      @NonNull ImageView shortcutIcon, @NonNull TextView shortcutName,
      @NonNull TextView shortcutValue) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.revertButton = revertButton;
    this.shortcutIcon = shortcutIcon;
    this.shortcutName = shortcutName;
    this.shortcutValue = shortcutValue;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull KeyboardShortcutActiveItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull KeyboardShortcutActiveItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params of the parent's
    // type; the addView below then attaches only on request.
    View root = inflater.inflate(R.layout.keyboard_shortcut_active_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull KeyboardShortcutActiveItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, with id left holding the failing
    // ID. If shortcutIcon and shortcutValue were both absent, the break comes at shortcutIcon and
    // only that ID is reported.
    missingId: {
      id = R.id.cancelButton;
      AppCompatImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.revertButton;
      AppCompatImageButton revertButton = ViewBindings.findChildViewById(rootView, id);
      if (revertButton == null) {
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

      // The root must be a ConstraintLayout; another root type raises ClassCastException here even
      // after every child was found.
      return new KeyboardShortcutActiveItemBinding((ConstraintLayout) rootView, cancelButton,
          revertButton, shortcutIcon, shortcutName, shortcutValue);
    }
    // getResourceName turns the failing integer ID into its readable package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
