/*
 * Gives typed access to the drag_drop_overlay_content layout: a ConstraintLayout root with a
 * cancel ImageButton and a ProgressBar. Inflation goes through bind, which checks the two children
 * by id in order and throws on the first one missing. The container field is the root itself,
 * cast, not a looked-up child, so only two ids can appear in the error message.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class DragDropOverlayContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progressBar;

  private DragDropOverlayContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelButton, @NonNull ConstraintLayout container,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragDropOverlayContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragDropOverlayContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout root, not the parent; attaching is done afterward only on
    // request.
    View root = inflater.inflate(R.layout.drag_drop_overlay_content, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragDropOverlayContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cancelButton;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Taken from the root by cast with no id lookup, so it never sets id or triggers the
      // missing-view path; a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      // If cancelButton was found but this is missing, id is R.id.progressBar when the block
      // exits, and that name goes into the message.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new DragDropOverlayContentBinding((ConstraintLayout) rootView, cancelButton, container,
          progressBar);
    }
    // Only reached by a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
