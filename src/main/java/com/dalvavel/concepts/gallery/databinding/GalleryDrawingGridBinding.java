/*
 * Wraps the gallery drawing grid cell, whose root is a GalleryProjectItemView holding a
 * RoundedImageView, a subtitle, a supporting icon and a GalleryTextField title. inflate creates a
 * detached root, optionally adds it to a parent, and hands it to bind, which resolves the four
 * children by ID and casts the root, so a returned binding has all five views set.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;
import com.dalvavel.concepts.gallery.view.GalleryProjectItemView;
import com.dalvavel.concepts.gallery.view.GalleryTextField;
import com.dalvavel.concepts.view.RoundedImageView;

public final class GalleryDrawingGridBinding implements ViewBinding {
  @NonNull
  private final GalleryProjectItemView rootView;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView supportingIcon;

  @NonNull
  public final GalleryTextField titleTextView;

  private GalleryDrawingGridBinding(@NonNull GalleryProjectItemView rootView,
      @NonNull RoundedImageView imageView, @NonNull TextView subtitleTextView,
      @NonNull ImageView supportingIcon, @NonNull GalleryTextField titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subtitleTextView = subtitleTextView;
    this.supportingIcon = supportingIcon;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public GalleryProjectItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryDrawingGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent-derived layout params and stays detached
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryDrawingGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so attachment is decided solely by attachToParent
    // on the next lines.
    View root = inflater.inflate(R.layout.gallery_drawing_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryDrawingGridBinding bind(@NonNull View rootView) {
    int id;
    // Checks run imageView, subtitleTextView, supportingIcon, titleTextView; for example, a
    // missing supportingIcon leaves id at R.id.supportingIcon and skips the titleTextView lookup.
    missingId: {
      id = R.id.imageView;
      RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.supportingIcon;
      ImageView supportingIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportingIcon == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      GalleryTextField titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a root of the wrong type shows
      // up as ClassCastException rather than a missing-ID error.
      return new GalleryDrawingGridBinding((GalleryProjectItemView) rootView, imageView,
          subtitleTextView, supportingIcon, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
