/*
 * Gives typed access to the views of the discrete_button_option_content layout: a LinearLayout
 * root holding two TextViews and an AutoHorizontalScrollView. Either inflate overload builds the
 * view tree and then calls bind, or a caller can pass an already-inflated root straight to bind.
 * bind looks up each child by id in a fixed order and throws as soon as one is absent, so every
 * constructed instance has all fields set.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.AutoHorizontalScrollView;

public final class DiscreteButtonOptionContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonDescription;

  @NonNull
  public final TextView buttonName;

  @NonNull
  public final AutoHorizontalScrollView options;

  private DiscreteButtonOptionContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonDescription, @NonNull TextView buttonName,
      @NonNull AutoHorizontalScrollView options) {
    this.rootView = rootView;
    this.buttonDescription = buttonDescription;
    this.buttonName = buttonName;
    this.options = options;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscreteButtonOptionContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscreteButtonOptionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and attaching is done by hand, so root stays the layout's own
    // root view rather than the parent, which bind needs; the parent is still passed so its layout
    // params apply.
    View root = inflater.inflate(R.layout.discrete_button_option_content, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscreteButtonOptionContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Example: if buttonDescription is found but buttonName is not, id holds R.id.buttonName at
      // the break, the message names that id, and options is never searched.
      id = R.id.buttonDescription;
      TextView buttonDescription = ViewBindings.findChildViewById(rootView, id);
      if (buttonDescription == null) {
        break missingId;
      }

      id = R.id.buttonName;
      TextView buttonName = ViewBindings.findChildViewById(rootView, id);
      if (buttonName == null) {
        break missingId;
      }

      id = R.id.options;
      AutoHorizontalScrollView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DiscreteButtonOptionContentBinding((LinearLayout) rootView, buttonDescription,
          buttonName, options);
    }
    // Only reached after a break, since the success path returns inside the block; the int id
    // becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
