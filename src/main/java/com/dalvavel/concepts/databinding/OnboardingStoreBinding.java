/*
 * Wraps the onboarding_store layout, whose root is a FragmentContainerView. bind finds no
 * children: it checks for null, then uses the root view both as the value of getRoot and as
 * onboardingSubscriptionsPage.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;

public final class OnboardingStoreBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Refers to the same object as rootView, so a change made through either field affects the one
   * view.
   */
  @NonNull
  public final FragmentContainerView onboardingSubscriptionsPage;

  private OnboardingStoreBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView onboardingSubscriptionsPage) {
    this.rootView = rootView;
    this.onboardingSubscriptionsPage = onboardingSubscriptionsPage;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingStoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself fills this field's role, so no id lookup is made; a root of another type
    // fails this cast.
    FragmentContainerView onboardingSubscriptionsPage = (FragmentContainerView) rootView;

    return new OnboardingStoreBinding((FragmentContainerView) rootView,
        onboardingSubscriptionsPage);
  }
}
