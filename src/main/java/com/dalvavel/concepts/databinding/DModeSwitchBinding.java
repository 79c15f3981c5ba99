/*
 * Binds the d_mode_switch layout, whose root is a single SwitchCompat with no children to look up.
 * The inflate overloads inflate it unattached and may add it to a parent. bind only checks for
 * null and casts.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;

public final class DModeSwitchBinding implements ViewBinding {
  @NonNull
  private final SwitchCompat rootView;

  private DModeSwitchBinding(@NonNull SwitchCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DModeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DModeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.d_mode_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DModeSwitchBinding bind(@NonNull View rootView) {
    // There is no child lookup that could fail, so this check is the only place a null root is
    // reported, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a SwitchCompat throws a ClassCastException.
    return new DModeSwitchBinding((SwitchCompat) rootView);
  }
}
