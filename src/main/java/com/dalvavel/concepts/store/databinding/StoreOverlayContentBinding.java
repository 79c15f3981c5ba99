/*
 * Gives typed access to the views of the store_overlay_content layout. The holder wraps a
 * FrameLayout root, a ComposeView and a TouchInterceptorFrameLayout named pleaseWait. inflate
 * builds the tree detached and only adds it to the parent when asked, then bind finds both
 * children by id. If either is missing, bind throws a NullPointerException, so a holder always
 * carries both views.
 */
package com.dalvavel.concepts.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.store.R;
import com.dalvavel.concepts.view.TouchInterceptorFrameLayout;

public final class StoreOverlayContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TouchInterceptorFrameLayout pleaseWait;

  private StoreOverlayContentBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView, @NonNull TouchInterceptorFrameLayout pleaseWait) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.pleaseWait = pleaseWait;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreOverlayContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the returned root has no
    // parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreOverlayContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached even when a parent is given. Attaching happens only through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.store_overlay_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreOverlayContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set again before each lookup, so after a break it holds the id that failed. For
    // example, if composeView is found but pleaseWait is not, the break leaves id =
    // R.id.pleaseWait and the message names pleaseWait.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.pleaseWait;
      TouchInterceptorFrameLayout pleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (pleaseWait == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type throws
      // ClassCastException at this point.
      return new StoreOverlayContentBinding((FrameLayout) rootView, composeView, pleaseWait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
