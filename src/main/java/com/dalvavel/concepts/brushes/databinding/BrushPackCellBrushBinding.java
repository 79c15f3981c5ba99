/*
 * Binds the brush_pack_cell_brush layout, a ConstraintLayout with a brush icon image and a brush
 * title text. Callers either inflate a new view tree or bind one they already have. In both paths
 * bind resolves the two children and throws with the missing ID's resource name if either is
 * absent.
 */
package com.dalvavel.concepts.brushes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.brushes.R;

public final class BrushPackCellBrushBinding implements ViewBinding {
  public final ImageView brushIcon;

  public final TextView brushTitle;

  private final ConstraintLayout rootView;

  private BrushPackCellBrushBinding(ConstraintLayout rootView, ImageView brushIcon,
      TextView brushTitle) {
    this.rootView = rootView;
    this.brushIcon = brushIcon;
    this.brushTitle = brushTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BrushPackCellBrushBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrushPackCellBrushBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so this method alone decides, and calls addView itself
    // only when asked.
    View root = inflater.inflate(R.layout.brush_pack_cell_brush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrushPackCellBrushBinding bind(View rootView) {
    int id;
    missingId: {
      // The icon is looked up first. A null result jumps past the constructor to the shared error
      // path while id still holds the icon's ID.
      id = R.id.brushIcon;
      ImageView brushIcon = ViewBindings.findChildViewById(rootView, id);
      if (brushIcon == null) {
        break missingId;
      }

      id = R.id.brushTitle;
      TextView brushTitle = ViewBindings.findChildViewById(rootView, id);
      if (brushTitle == null) {
        break missingId;
      }

      return new BrushPackCellBrushBinding((ConstraintLayout) rootView, brushIcon, brushTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
