/*
 * Binds the description, heading and nextButton views of the onboarding_new_user_4 layout;
 * nextButton is typed as a TextView, so any TextView subclass with that id satisfies it. The same
 * sequence of detached inflate, optional addView and bind as the other onboarding pages applies
 * here, with three required children instead of two.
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

public final class OnboardingNewUser4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView nextButton;

  private OnboardingNewUser4Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView heading, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.description = description;
    this.heading = heading;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingNewUser4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingNewUser4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false keeps parent's LayoutParams on the root
    // while leaving attachment to the flag.
    View root = inflater.inflate(R.layout.onboarding_new_user_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingNewUser4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Children are checked as description, heading, nextButton. If heading is missing, description
    // has already been found, nextButton is never searched, and the exception names heading.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Only reached with all three children found; the root must also be a ConstraintLayout for
      // this cast to succeed.
      return new OnboardingNewUser4Binding((ConstraintLayout) rootView, description, heading,
          nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
