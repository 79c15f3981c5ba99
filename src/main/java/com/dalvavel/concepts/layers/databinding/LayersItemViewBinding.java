/*
 * Binds the layers_item_view layout, whose root is itself a LayerItemView, so the binding has no
 * child fields and getRoot is the only way to reach the view. bind does no id lookups; it checks
 * for null and casts whatever view it receives.
 */
package com.dalvavel.concepts.layers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.layers.R;
import com.dalvavel.concepts.layers.view.LayerItemView;

public final class LayersItemViewBinding implements ViewBinding {
  @NonNull
  private final LayerItemView rootView;

  private LayersItemViewBinding(@NonNull LayerItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LayerItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayersItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayersItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layers_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayersItemViewBinding bind(@NonNull View rootView) {
    // This explicit null check replaces the child lookups other bindings do, and it reports the
    // text "rootView" instead of a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayersItemViewBinding((LayerItemView) rootView);
  }
}
