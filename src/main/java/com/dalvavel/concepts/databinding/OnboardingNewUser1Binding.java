/*
 * Binds the heading and first page description text views of the onboarding_new_user_1 layout,
 * whose root is cast to ConstraintLayout. inflate builds the layout detached, adds it to parent
 * only when asked, and hands it to bind; bind can also be used on a view that was inflated
 * elsewhere.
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

public final class OnboardingNewUser1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstPageDescription;

  @NonNull
  public final TextView heading;

  private OnboardingNewUser1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstPageDescription, @NonNull TextView heading) {
    this.rootView = rootView;
    this.firstPageDescription = firstPageDescription;
    this.heading = heading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingNewUser1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingNewUser1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take its LayoutParams from parent without being
    // attached twice when addView follows.
    View root = inflater.inflate(R.layout.onboarding_new_user_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingNewUser1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // firstPageDescription is searched before heading, so when both are missing the exception
    // names firstPageDescription.
    missingId: {
      id = R.id.firstPageDescription;
      TextView firstPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstPageDescription == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a ConstraintLayout fails this
      // cast.
      return new OnboardingNewUser1Binding((ConstraintLayout) rootView, firstPageDescription,
          heading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
