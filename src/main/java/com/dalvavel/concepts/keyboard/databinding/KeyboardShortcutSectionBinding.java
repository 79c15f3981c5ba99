/*
 * Wraps an inflated keyboard_shortcut_section layout, whose root is a ConstraintLayout, and keeps
 * a direct reference to its sectionName text view. Both inflate overloads end in bind, and callers
 * can also call bind on a view they already have. bind throws a NullPointerException naming
 * sectionName if that view cannot be found.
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

public final class KeyboardShortcutSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sectionName;

  private KeyboardShortcutSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardShortcutSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardShortcutSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so attaching happens only through
    // addView below; passing parent still gives the inflater a parent to build layout parameters
    // from.
    View root = inflater.inflate(R.layout.keyboard_shortcut_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardShortcutSectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends a failed lookup to the shared error path, with id still holding the
    // identifier that was being searched.
    missingId: {
      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      return new KeyboardShortcutSectionBinding((ConstraintLayout) rootView, sectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, so a missing sectionName
    // reports its package-qualified id name rather than a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
