/*
 * Binds the info button and title of R.layout.shape_guide_popup_view_content, whose root must be a
 * LinearLayout. inflate builds the layout and can optionally add it to a parent. bind finds both
 * ids, and if either is missing it throws a NullPointerException naming that id.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class ShapeGuidePopupViewContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final TextView overlayTitle;

  private ShapeGuidePopupViewContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton infoBtn, @NonNull TextView overlayTitle) {
    this.rootView = rootView;
    this.infoBtn = infoBtn;
    this.overlayTitle = overlayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeGuidePopupViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeGuidePopupViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is always the inflated LinearLayout, and the parent only
    // supplies layout params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.shape_guide_popup_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeGuidePopupViewContentBinding bind(@NonNull View rootView) {
    int id;
    // infoBtn is checked before overlayTitle, so when both are missing, the message names infoBtn.
    missingId: {
      id = R.id.infoBtn;
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the bound root is not a LinearLayout, even though
      // both children were found.
      return new ShapeGuidePopupViewContentBinding((LinearLayout) rootView, infoBtn, overlayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
