/*
 * Gives typed access to the alert content layout: a ConstraintLayout root holding a title, a
 * centerContainer LinearLayout, and cancel and submit buttons. Both inflate overloads go through
 * bind, which checks the four views in the order cancelButton, centerContainer, submitButton,
 * title, and stops at the first one absent.
 */
package com.dalvavel.concepts.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.common.R;

public final class AlertViewContentBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull Button cancelButton;

  public final @NonNull LinearLayout centerContainer;

  public final @NonNull Button submitButton;

  public final @NonNull TextView title;

  private AlertViewContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton,
      @NonNull LinearLayout centerContainer,
      @NonNull Button submitButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.centerContainer = centerContainer;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the XML root's layout attributes are dropped, so the caller sets layout params
   * when adding the view.
   */
  public static @NonNull AlertViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull AlertViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root, which bind needs; addView then attaches
    // it when asked.
    View root = inflater.inflate(R.layout.alert_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull AlertViewContentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if centerContainer is missing, id ends as R.id.centerContainer and the message
    // names that resource; submitButton and title are then never looked up.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.centerContainer;
      LinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups succeed.
      return new AlertViewContentBinding((ConstraintLayout) rootView, cancelButton, centerContainer, submitButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
