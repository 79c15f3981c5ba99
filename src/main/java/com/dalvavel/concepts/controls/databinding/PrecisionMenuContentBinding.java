/*
 * Binds a precision menu made of a title view and five item rows, each a project view type, inside
 * a LinearLayout root. The root also serves as the container field, so container and getRoot
 * return the same object. inflate either leaves the root unattached or inflates it against a
 * parent and adds it on request, then binds to that root. bind resolves six IDs in a fixed order
 * and throws with the name of the first one missing.
 */
package com.dalvavel.concepts.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.common.view.ControlTitle;
import com.dalvavel.concepts.controls.R;
import com.dalvavel.concepts.precision.PrecisionMenuItemView;

public final class PrecisionMenuContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView; changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PrecisionMenuItemView gridRow;

  @NonNull
  public final PrecisionMenuItemView guideRow;

  @NonNull
  public final PrecisionMenuItemView measureRow;

  @NonNull
  public final ControlTitle precisionTitleView;

  @NonNull
  public final PrecisionMenuItemView recognitionRow;

  @NonNull
  public final PrecisionMenuItemView snapRow;

  private PrecisionMenuContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull PrecisionMenuItemView gridRow,
      @NonNull PrecisionMenuItemView guideRow, @NonNull PrecisionMenuItemView measureRow,
      @NonNull ControlTitle precisionTitleView, @NonNull PrecisionMenuItemView recognitionRow,
      @NonNull PrecisionMenuItemView snapRow) {
    this.rootView = rootView;
    this.container = container;
    this.gridRow = gridRow;
    this.guideRow = guideRow;
    this.measureRow = measureRow;
    this.precisionTitleView = precisionTitleView;
    this.recognitionRow = recognitionRow;
    this.snapRow = snapRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrecisionMenuContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrecisionMenuContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; adding happens below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.precision_menu_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrecisionMenuContentBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the container.
    LinearLayout container = (LinearLayout) rootView;

    // The container cast above runs before any lookup, so a root that is not a LinearLayout throws
    // a ClassCastException even when every ID is present.
    int id;
    missingId: {
      id = R.id.gridRow;
      PrecisionMenuItemView gridRow = ViewBindings.findChildViewById(rootView, id);
      if (gridRow == null) {
        break missingId;
      }

      id = R.id.guideRow;
      PrecisionMenuItemView guideRow = ViewBindings.findChildViewById(rootView, id);
      if (guideRow == null) {
        break missingId;
      }

      id = R.id.measureRow;
      PrecisionMenuItemView measureRow = ViewBindings.findChildViewById(rootView, id);
      if (measureRow == null) {
        break missingId;
      }

      // The title lookup sits between the row lookups because the IDs are checked alphabetically;
      // a missing precisionTitleView is reported only if gridRow, guideRow and measureRow were
      // found.
      id = R.id.precisionTitleView;
      ControlTitle precisionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (precisionTitleView == null) {
        break missingId;
      }

      id = R.id.recognitionRow;
      PrecisionMenuItemView recognitionRow = ViewBindings.findChildViewById(rootView, id);
      if (recognitionRow == null) {
        break missingId;
      }

      id = R.id.snapRow;
      PrecisionMenuItemView snapRow = ViewBindings.findChildViewById(rootView, id);
      if (snapRow == null) {
        break missingId;
      }

      // rootView is cast a second time here; it yields the same object as container, so rootView
      // and container are one view.
      return new PrecisionMenuContentBinding((LinearLayout) rootView, container, gridRow, guideRow,
          measureRow, precisionTitleView, recognitionRow, snapRow);
    }
    // For example, a layout lacking only snapRow passes five lookups, leaves id holding
    // R.id.snapRow, and the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
