/*
 * Builds a typed holder for the R.layout.keyboardshortcuts_content tree, which has a
 * CollapsableSection, a RecyclerView and a BackButton under a ConstraintLayout root. inflate
 * creates the tree and hands it to bind. bind resolves each child by id and returns the holder, or
 * throws with the name of the first missing id. bind can also wrap a tree that was inflated
 * elsewhere, as long as it holds the same ids.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.BackButton;
import com.dalvavel.concepts.view.CollapsableSection;

public final class KeyboardshortcutsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollapsableSection keyboardSection;

  @NonNull
  public final RecyclerView keyboardShortcutsList;

  @NonNull
  public final BackButton settingsBack;

  /**
   * Only bind calls this constructor, so every field is non-null whenever a binding exists.
   */
  private KeyboardshortcutsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollapsableSection keyboardSection,
      @NonNull RecyclerView keyboardShortcutsList, @NonNull BackButton settingsBack) {
    this.rootView = rootView;
    this.keyboardSection = keyboardSection;
    this.keyboardShortcutsList = keyboardShortcutsList;
    this.settingsBack = settingsBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardshortcutsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. When attachToParent is true the root is added to
   * parent exactly once, so a true flag needs a non-null parent.
   */
  @NonNull
  public static KeyboardshortcutsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboardshortcuts_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardshortcutsContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.keyboardSection;
      CollapsableSection keyboardSection = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSection == null) {
        break missingId;
      }

      id = R.id.keyboardShortcutsList;
      RecyclerView keyboardShortcutsList = ViewBindings.findChildViewById(rootView, id);
      if (keyboardShortcutsList == null) {
        break missingId;
      }

      id = R.id.settingsBack;
      BackButton settingsBack = ViewBindings.findChildViewById(rootView, id);
      if (settingsBack == null) {
        break missingId;
      }

      // This cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, not the missing-view error below.
      return new KeyboardshortcutsContentBinding((ConstraintLayout) rootView, keyboardSection,
          keyboardShortcutsList, settingsBack);
    }
    // Lookups run in the order keyboardSection, keyboardShortcutsList, settingsBack. If both the
    // list and the back button are absent, the message names keyboardShortcutsList only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
