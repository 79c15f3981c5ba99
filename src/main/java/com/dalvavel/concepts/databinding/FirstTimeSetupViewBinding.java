/*
 * Wraps the first_time_setup_view layout, whose root is itself a FirstTimeSetupOverlay, so no
 * child lookups are needed. bind casts the root and stores it twice, as rootView and as
 * firstTimeSetupOverlay, so both fields refer to the same object.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay;

public final class FirstTimeSetupViewBinding implements ViewBinding {
  @NonNull
  private final FirstTimeSetupOverlay rootView;

  @NonNull
  public final FirstTimeSetupOverlay firstTimeSetupOverlay;

  private FirstTimeSetupViewBinding(@NonNull FirstTimeSetupOverlay rootView,
      @NonNull FirstTimeSetupOverlay firstTimeSetupOverlay) {
    this.rootView = rootView;
    this.firstTimeSetupOverlay = firstTimeSetupOverlay;
  }

  @Override
  @NonNull
  public FirstTimeSetupOverlay getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstTimeSetupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstTimeSetupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.first_time_setup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstTimeSetupViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is the only thing that stops a binding
    // from holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the view passed in is of any other type.
    FirstTimeSetupOverlay firstTimeSetupOverlay = (FirstTimeSetupOverlay) rootView;

    return new FirstTimeSetupViewBinding((FirstTimeSetupOverlay) rootView, firstTimeSetupOverlay);
  }
}
