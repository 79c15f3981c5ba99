/*
 * Binds five text views of the onboarding_new_user_account_content layout: heading,
 * accountDescription1, accountDescription2, onboardingAccountSignInUp and onboardingAccountSkip.
 * inflate produces a detached root, adds it to parent only when asked, and passes it to bind. bind
 * finds the children in declaration order, then either builds the binding with a ConstraintLayout
 * root or throws naming the first child it could not find.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class OnboardingNewUserAccountContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountDescription1;

  @NonNull
  public final TextView accountDescription2;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView onboardingAccountSignInUp;

  @NonNull
  public final TextView onboardingAccountSkip;

  private OnboardingNewUserAccountContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountDescription1, @NonNull TextView accountDescription2,
      @NonNull TextView heading, @NonNull TextView onboardingAccountSignInUp,
      @NonNull TextView onboardingAccountSkip) {
    this.rootView = rootView;
    this.accountDescription1 = accountDescription1;
    this.accountDescription2 = accountDescription2;
    this.heading = heading;
    this.onboardingAccountSignInUp = onboardingAccountSignInUp;
    this.onboardingAccountSkip = onboardingAccountSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingNewUserAccountContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no parent LayoutParams until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingNewUserAccountContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the addView below does the attaching, so the
    // inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.onboarding_new_user_account_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingNewUserAccountContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The five lookups run in order, and the first null breaks out with id still naming that view.
    // If accountDescription2 is absent, accountDescription1 is found, the remaining three are
    // skipped, and the message names accountDescription2.
    missingId: {
      id = R.id.accountDescription1;
      TextView accountDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (accountDescription1 == null) {
        break missingId;
      }

      id = R.id.accountDescription2;
      TextView accountDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (accountDescription2 == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.onboardingAccountSignInUp;
      TextView onboardingAccountSignInUp = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAccountSignInUp == null) {
        break missingId;
      }

      id = R.id.onboardingAccountSkip;
      TextView onboardingAccountSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAccountSkip == null) {
        break missingId;
      }

      // Every child argument is non-null at this point; the root cast still requires a
      // ConstraintLayout.
      return new OnboardingNewUserAccountContentBinding((ConstraintLayout) rootView,
          accountDescription1, accountDescription2, heading, onboardingAccountSignInUp,
          onboardingAccountSkip);
    }
    // getResourceName expands the numeric id to a package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
