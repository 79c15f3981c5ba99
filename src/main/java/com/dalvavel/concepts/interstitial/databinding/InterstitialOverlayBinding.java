/*
 * Wraps the interstitial_overlay layout, whose root is a FrameLayout, and keeps a typed reference
 * to its single ComposeView child. Both inflate overloads end in bind, which looks the child up by
 * ID. It then either builds the holder or throws an exception naming the view it could not find.
 */
package com.dalvavel.concepts.interstitial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.interstitial.R;

public final class InterstitialOverlayBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull ComposeView composeView;

  private InterstitialOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull InterstitialOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull InterstitialOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params of the parent's type, but attaching
    // stays false here; addView below attaches only when the caller asks, so bind sees the same
    // root either way.
    View root = inflater.inflate(R.layout.interstitial_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull InterstitialOverlayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump straight to the shared error path, and id still
    // holds the ID that was being looked up, so the message names exactly that view.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of another type raises ClassCastException here
      // instead of the missing-view error.
      return new InterstitialOverlayBinding((FrameLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
