/*
 * Binds a LinearLayout-rooted layout holding one image back button and six text buttons. inflate
 * either uses no parent or inflates detached against the given parent, adds the root only when
 * asked, and then binds to that root. bind looks up seven IDs in a fixed order, builds the holder
 * only when all are found and otherwise throws naming the first missing ID. getRoot returns the
 * LinearLayout type, so callers can use its layout methods without a cast.
 */
package com.dalvavel.concepts.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.controls.R;

public final class PickerMenuContentInactiveBinding implements ViewBinding {
  /**
   * Stored as a LinearLayout because bind casts the root after the lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button alphaBtn;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final Button includeErasersBtn;

  @NonNull
  public final Button includeLockedBtn;

  @NonNull
  public final Button layersBtn;

  @NonNull
  public final Button modeBtn;

  @NonNull
  public final Button partialBtn;

  private PickerMenuContentInactiveBinding(@NonNull LinearLayout rootView,
      @NonNull Button alphaBtn, @NonNull ImageButton backBtn, @NonNull Button includeErasersBtn,
      @NonNull Button includeLockedBtn, @NonNull Button layersBtn, @NonNull Button modeBtn,
      @NonNull Button partialBtn) {
    this.rootView = rootView;
    this.alphaBtn = alphaBtn;
    this.backBtn = backBtn;
    this.includeErasersBtn = includeErasersBtn;
    this.includeLockedBtn = includeLockedBtn;
    this.layersBtn = layersBtn;
    this.modeBtn = modeBtn;
    this.partialBtn = partialBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerMenuContentInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root stays unattached and
    // has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerMenuContentInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the parent's layout params but leaves adding the view to
    // the step below.
    View root = inflater.inflate(R.layout.picker_menu_content_inactive, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerMenuContentInactiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alphaBtn;
      Button alphaBtn = ViewBindings.findChildViewById(rootView, id);
      if (alphaBtn == null) {
        break missingId;
      }

      // backBtn is looked up as an ImageButton while the rest are Buttons; a view of the wrong
      // class under any of these IDs throws a ClassCastException at the assignment.
      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.includeErasersBtn;
      Button includeErasersBtn = ViewBindings.findChildViewById(rootView, id);
      if (includeErasersBtn == null) {
        break missingId;
      }

      id = R.id.includeLockedBtn;
      Button includeLockedBtn = ViewBindings.findChildViewById(rootView, id);
      if (includeLockedBtn == null) {
        break missingId;
      }

      id = R.id.layersBtn;
      Button layersBtn = ViewBindings.findChildViewById(rootView, id);
      if (layersBtn == null) {
        break missingId;
      }

      id = R.id.modeBtn;
      Button modeBtn = ViewBindings.findChildViewById(rootView, id);
      if (modeBtn == null) {
        break missingId;
      }

      id = R.id.partialBtn;
      Button partialBtn = ViewBindings.findChildViewById(rootView, id);
      if (partialBtn == null) {
        break missingId;
      }

      // Constructor arguments follow alphabetical ID order, which matches the lookup order above.
      return new PickerMenuContentInactiveBinding((LinearLayout) rootView, alphaBtn, backBtn,
          includeErasersBtn, includeLockedBtn, layersBtn, modeBtn, partialBtn);
    }
    // The resource name is resolved only on the failure path, so a successful bind never calls
    // getResources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
