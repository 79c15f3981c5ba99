/*
 * Wraps the project_page layout in a ViewBinding with no child lookups; its root is itself a
 * DrawingList. bind checks for null, casts the root and stores it both as the root and as the
 * drawingList field.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.gallery.view.DrawingList;

public final class ProjectPageBinding implements ViewBinding {
  @NonNull
  private final DrawingList rootView;

  /**
   * Same object as rootView, so getRoot and this field return one instance.
   */
  @NonNull
  public final DrawingList drawingList;

  private ProjectPageBinding(@NonNull DrawingList rootView, @NonNull DrawingList drawingList) {
    this.rootView = rootView;
    this.drawingList = drawingList;
  }

  @Override
  @NonNull
  public DrawingList getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.project_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectPageBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no lookup would otherwise dereference rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top view is not a DrawingList.
    DrawingList drawingList = (DrawingList) rootView;

    return new ProjectPageBinding((DrawingList) rootView, drawingList);
  }
}
