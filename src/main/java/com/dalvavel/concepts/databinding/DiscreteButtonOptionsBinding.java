/*
 * Gives typed access to the discrete_button_options layout, whose root LinearLayout is the only
 * view bound. Inflation follows the same steps as the other bindings, but bind does no child
 * lookups. It casts the root once and stores the same object both as the private root and as
 * discreteButtonOptionsContainer.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;

public final class DiscreteButtonOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discreteButtonOptionsContainer;

  private DiscreteButtonOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout discreteButtonOptionsContainer) {
    this.rootView = rootView;
    this.discreteButtonOptionsContainer = discreteButtonOptionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscreteButtonOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscreteButtonOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated layout root, which bind
    // casts.
    View root = inflater.inflate(R.layout.discrete_button_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscreteButtonOptionsBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check throws with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here; no missing-id error is
    // possible.
    LinearLayout discreteButtonOptionsContainer = (LinearLayout) rootView;

    return new DiscreteButtonOptionsBinding((LinearLayout) rootView,
        discreteButtonOptionsContainer);
  }
}
