/*
 * Holds typed references to the create_button layout, a FrameLayout root with a divider, a down
 * icon and a new-drawing text view. The inflate overloads build the tree and pass its root to
 * bind, which resolves each child by ID, so a returned binding never holds a null view.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;

public final class CreateButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView downIcon;

  @NonNull
  public final TextView newDrawing;

  private CreateButtonBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ImageView downIcon, @NonNull TextView newDrawing) {
    this.rootView = rootView;
    this.divider = divider;
    this.downIcon = downIcon;
    this.newDrawing = newDrawing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and the inflater does not attach; attachToParent
    // alone decides attachment, and a true value with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.create_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break leaves id naming the missing view; for
    // example, if downIcon is absent, divider has passed and id holds R.id.downIcon for the
    // message below.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.downIcon;
      ImageView downIcon = ViewBindings.findChildViewById(rootView, id);
      if (downIcon == null) {
        break missingId;
      }

      id = R.id.newDrawing;
      TextView newDrawing = ViewBindings.findChildViewById(rootView, id);
      if (newDrawing == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-ID error.
      return new CreateButtonBinding((FrameLayout) rootView, divider, downIcon, newDrawing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
