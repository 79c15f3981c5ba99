/*
 * Binds a horizontal or vertical strip of four buttons whose root is a LinearLayout. The
 * one-argument inflate delegates with no parent and no attachment; the three-argument form
 * inflates detached, attaches only on request and then binds to the new root. bind finds the four
 * button IDs in order, casts the root to LinearLayout and throws with the first missing ID's name
 * if any lookup fails.
 */
package com.dalvavel.concepts.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.controls.R;

public final class PickerMenuContentActiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button filtersBtn;

  @NonNull
  public final Button rotateBtn;

  @NonNull
  public final Button scaleBtn;

  @NonNull
  public final Button setScaleBtn;

  private PickerMenuContentActiveBinding(@NonNull LinearLayout rootView, @NonNull Button filtersBtn,
      @NonNull Button rotateBtn, @NonNull Button scaleBtn, @NonNull Button setScaleBtn) {
    this.rootView = rootView;
    this.filtersBtn = filtersBtn;
    this.rotateBtn = rotateBtn;
    this.scaleBtn = scaleBtn;
    this.setScaleBtn = setScaleBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerMenuContentActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, so the caller must supply
    // them when adding it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerMenuContentActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, while
    // the add step below stays under this method's control.
    View root = inflater.inflate(R.layout.picker_menu_content_active, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so lookups cover only this layout.
    return bind(root);
  }

  @NonNull
  public static PickerMenuContentActiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filtersBtn;
      Button filtersBtn = ViewBindings.findChildViewById(rootView, id);
      if (filtersBtn == null) {
        break missingId;
      }

      id = R.id.rotateBtn;
      Button rotateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rotateBtn == null) {
        break missingId;
      }

      id = R.id.scaleBtn;
      Button scaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (scaleBtn == null) {
        break missingId;
      }

      id = R.id.setScaleBtn;
      Button setScaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (setScaleBtn == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a LinearLayout
      // throws a ClassCastException rather than the missing-ID error.
      return new PickerMenuContentActiveBinding((LinearLayout) rootView, filtersBtn, rotateBtn,
          scaleBtn, setScaleBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
