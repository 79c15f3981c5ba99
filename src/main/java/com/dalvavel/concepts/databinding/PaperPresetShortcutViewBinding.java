/*
 * Wraps the paper_preset_shortcut_view layout in a ViewBinding; its root is a ShortcutView with no
 * bound children. Both inflate methods end in bind, which only checks for null and casts the root.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.settings.ShortcutView;

public final class PaperPresetShortcutViewBinding implements ViewBinding {
  @NonNull
  private final ShortcutView rootView;

  private PaperPresetShortcutViewBinding(@NonNull ShortcutView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShortcutView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperPresetShortcutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperPresetShortcutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paper_preset_shortcut_view, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperPresetShortcutViewBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no child lookup runs here that would otherwise touch
    // rootView, and the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a ShortcutView.
    return new PaperPresetShortcutViewBinding((ShortcutView) rootView);
  }
}
