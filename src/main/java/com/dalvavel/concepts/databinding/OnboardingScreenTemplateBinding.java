/*
 * Binds the onboarding_screen_template layout, a ConstraintLayout root holding a FrameLayout with
 * the id panel. The inflate overloads create the root detached, add it to parent only when asked,
 * and call bind, which requires panel to be present.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class OnboardingScreenTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout panel;

  private OnboardingScreenTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout panel) {
    this.rootView = rootView;
    this.panel = panel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingScreenTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingScreenTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's LayoutParams here, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.onboarding_screen_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingScreenTemplateBinding bind(@NonNull View rootView) {
    // id keeps the resource being searched so the exception below can name it; with only one
    // child, a failure always names panel.
    int id;
    missingId: {
      id = R.id.panel;
      FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // Only reached when panel was found; the cast requires a ConstraintLayout root.
      return new OnboardingScreenTemplateBinding((ConstraintLayout) rootView, panel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
