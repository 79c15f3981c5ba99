/*
 * Wraps a gallery drawing list row whose ConstraintLayout root contains a description, an image
 * view, a thumbnail FrameLayout and a title. inflate builds the row detached, optionally adds it
 * to a parent and passes it to bind. bind resolves four children by ID, while centerContainer is
 * taken from the root itself, so it is never looked up and can never be reported missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;

public final class GalleryDrawingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout centerContainer;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final TextView titleTextView;

  private GalleryDrawingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout centerContainer, @NonNull TextView descriptionTextView,
      @NonNull ImageView imageView, @NonNull FrameLayout thumbnailContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.thumbnailContainer = thumbnailContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryDrawingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryDrawingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_drawing_list, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryDrawingListBinding bind(@NonNull View rootView) {
    int id;
    // The centerContainer cast runs before any lookup, so a root that is not a ConstraintLayout
    // fails with ClassCastException before the missing-ID checks.
    missingId: {
      // The root layout doubles as the center container.
      ConstraintLayout centerContainer = (ConstraintLayout) rootView;

      // Only these four IDs are required children; id keeps the last one tried so the error path
      // can name it.
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView and centerContainer are the same object, so getRoot() and centerContainer refer
      // to one view and changes through either apply to both.
      return new GalleryDrawingListBinding((ConstraintLayout) rootView, centerContainer,
          descriptionTextView, imageView, thumbnailContainer, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
