/*
 * Binds the floating_help layout by inflating it directly into a required parent. The binding
 * exposes no child views, and its root is the parent, not the inflated content.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;

public final class FloatingHelpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FloatingHelpBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingHelpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent because parent is non-null, so
    // nothing needs to be added afterwards.
    inflater.inflate(R.layout.floating_help, parent);
    return bind(parent);
  }

  @NonNull
  public static FloatingHelpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FloatingHelpBinding(rootView);
  }
}
