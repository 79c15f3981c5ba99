/*
 * Binds the main screen layout, which holds a DragDropOverlayView and a
 * TouchInterceptorFrameLayout under an AppConstraintLayout root. bind finds the two children by id
 * and uses the root, cast to AppConstraintLayout, for both rootView and screenRoot, so those two
 * fields are one object. A missing child ends bind with a NullPointerException naming its id.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.dragndrop.DragDropOverlayView;
import com.dalvavel.concepts.view.AppConstraintLayout;
import com.dalvavel.concepts.view.TouchInterceptorFrameLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final AppConstraintLayout rootView;

  @NonNull
  public final DragDropOverlayView dragDropOverlay;

  /**
   * Same object as the private root that getRoot returns, exposed publicly under this name.
   */
  @NonNull
  public final AppConstraintLayout screenRoot;

  @NonNull
  public final TouchInterceptorFrameLayout touchBlocker;

  private ActivityMainBinding(@NonNull AppConstraintLayout rootView,
      @NonNull DragDropOverlayView dragDropOverlay, @NonNull AppConstraintLayout screenRoot,
      @NonNull TouchInterceptorFrameLayout touchBlocker) {
    this.rootView = rootView;
    this.dragDropOverlay = dragDropOverlay;
    this.screenRoot = screenRoot;
    this.touchBlocker = touchBlocker;
  }

  @Override
  @NonNull
  public AppConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller, typically an activity, sets the returned root as its
    // content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters for parent; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      // This lookup runs before the root cast, so a missing dragDropOverlay is reported even when
      // the root has the wrong type.
      id = R.id.dragDropOverlay;
      DragDropOverlayView dragDropOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dragDropOverlay == null) {
        break missingId;
      }

      // The root itself, not a lookup: a root that is not an AppConstraintLayout throws
      // ClassCastException here, after dragDropOverlay was found.
      AppConstraintLayout screenRoot = (AppConstraintLayout) rootView;

      id = R.id.touchBlocker;
      TouchInterceptorFrameLayout touchBlocker = ViewBindings.findChildViewById(rootView, id);
      if (touchBlocker == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so it cannot fail once execution
      // reaches here.
      return new ActivityMainBinding((AppConstraintLayout) rootView, dragDropOverlay, screenRoot,
          touchBlocker);
    }
    // id holds R.id.dragDropOverlay or R.id.touchBlocker, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
