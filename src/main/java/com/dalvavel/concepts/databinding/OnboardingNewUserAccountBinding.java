/*
 * Wraps the onboarding_new_user_account layout, whose root view is an OnboardingAccountScreen, and
 * exposes nothing but that root. bind looks up no children: it checks rootView for null and casts
 * it, so a root of another type fails with ClassCastException.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.help.OnboardingAccountScreen;

public final class OnboardingNewUserAccountBinding implements ViewBinding {
  @NonNull
  private final OnboardingAccountScreen rootView;

  private OnboardingNewUserAccountBinding(@NonNull OnboardingAccountScreen rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OnboardingAccountScreen getRoot() {
    // Returns the root already typed as OnboardingAccountScreen, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static OnboardingNewUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingNewUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and is added to parent only when attachToParent is true,
    // before bind casts it.
    View root = inflater.inflate(R.layout.onboarding_new_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingNewUserAccountBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OnboardingNewUserAccountBinding((OnboardingAccountScreen) rootView);
  }
}
