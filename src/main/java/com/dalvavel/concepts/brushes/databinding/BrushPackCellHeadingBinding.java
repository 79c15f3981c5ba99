/*
 * Binds the brush_pack_cell_heading layout, whose whole tree is a single SpacerView with no child
 * views to look up.
 */
package com.dalvavel.concepts.brushes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.brushes.R;
import com.dalvavel.concepts.brushes.view.SpacerView;

public final class BrushPackCellHeadingBinding implements ViewBinding {
  private final SpacerView rootView;

  private BrushPackCellHeadingBinding(SpacerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public SpacerView getRoot() {
    return rootView;
  }

  public static BrushPackCellHeadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrushPackCellHeadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.brush_pack_cell_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrushPackCellHeadingBinding bind(View rootView) {
    // With no children to find, the only check is on the root itself, which fails with a
    // NullPointerException labelled rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a SpacerView, and any other view type makes this cast throw
    // ClassCastException.
    return new BrushPackCellHeadingBinding((SpacerView) rootView);
  }
}
