/*
 * Wraps the brush_gallery_pack_title layout, a LinearLayout root with title and description texts,
 * in a binding object. Both inflate overloads end in bind, which requires both children. If one is
 * missing, bind throws NullPointerException naming the first missing child.
 */
package com.dalvavel.concepts.brushes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.brushes.R;

public final class BrushGalleryPackTitleBinding implements ViewBinding {
  public final TextView description;

  public final TextView title;

  private final LinearLayout rootView;

  private BrushGalleryPackTitleBinding(LinearLayout rootView, TextView description, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This form passes a null parent and no attachment, so the root gets no layout params derived
   * from a parent.
   */
  public static BrushGalleryPackTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrushGalleryPackTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.brush_gallery_pack_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrushGalleryPackTitleBinding bind(View rootView) {
    int id;
    missingId: {
      // Description is checked before title, so when both are absent the error names description.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Because of the LinearLayout cast, bind accepts only views whose root has that type.
      return new BrushGalleryPackTitleBinding((LinearLayout) rootView, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
