/*
 * Binds the gallery_drawing_secondary_match layout: a ConstraintLayout root with a text
 * LinearLayout and a title. Its inflate overloads build the root detached, optionally attach it
 * and end in bind, which reuses the root as centerContainer and looks up only textContainer and
 * titleTextView, throwing on the first one that is absent.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;

public final class GalleryDrawingSecondaryMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout centerContainer;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView titleTextView;

  private GalleryDrawingSecondaryMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout centerContainer, @NonNull LinearLayout textContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.textContainer = textContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryDrawingSecondaryMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryDrawingSecondaryMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but the inflater does not attach it; that is
    // left to attachToParent.
    View root = inflater.inflate(R.layout.gallery_drawing_secondary_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryDrawingSecondaryMatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout doubles as the center container.
      ConstraintLayout centerContainer = (ConstraintLayout) rootView;

      // If textContainer is missing, titleTextView is never searched and the message names
      // textContainer's resource.
      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast a second time here and yields the object already stored in
      // centerContainer, so both fields point at one ConstraintLayout.
      return new GalleryDrawingSecondaryMatchBinding((ConstraintLayout) rootView, centerContainer,
          textContainer, titleTextView);
    }
    // Reached only through a break, with id holding the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
