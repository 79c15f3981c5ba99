/*
 * Binds the brush_gallery_brush_title layout, a ConstraintLayout root with a title text and a
 * subscribe-save button text, to typed fields. inflate builds the view tree and passes it to bind.
 * bind looks up each child by ID and fails with the missing resource name if one is absent.
 */
package com.dalvavel.concepts.brushes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.brushes.R;

public final class BrushGalleryBrushTitleBinding implements ViewBinding {
  public final TextView subscribeSaveButton;

  public final TextView titleText;

  private final ConstraintLayout rootView;

  private BrushGalleryBrushTitleBinding(ConstraintLayout rootView,
      TextView subscribeSaveButton, TextView titleText) {
    this.rootView = rootView;
    this.subscribeSaveButton = subscribeSaveButton;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BrushGalleryBrushTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrushGalleryBrushTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent to get layout params but is not attached by the
    // inflater. It is added only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.brush_gallery_brush_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrushGalleryBrushTitleBinding bind(View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the ID that was
    // not found, so one error path serves every child.
    missingId: {
      id = R.id.subscribeSaveButton;
      TextView subscribeSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSaveButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BrushGalleryBrushTitleBinding((ConstraintLayout) rootView, subscribeSaveButton,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
