/*
 * Adds an option row's check box, divider and status text to a caller's parent and returns them as
 * typed fields. inflate attaches the views to the parent and then binds against that parent, so
 * getRoot returns the parent itself. bind checks the three IDs in order and either builds the
 * holder or throws naming the first one it could not find.
 */
package com.dalvavel.concepts.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.controls.R;

public final class PrecisionMenuItemContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox optionActive;

  @NonNull
  public final View optionDivider;

  @NonNull
  public final TextView optionStatus;

  private PrecisionMenuItemContentBinding(@NonNull View rootView,
      @NonNull CheckBox optionActive, @NonNull View optionDivider,
      @NonNull TextView optionStatus) {
    this.rootView = rootView;
    this.optionActive = optionActive;
    this.optionDivider = optionDivider;
    this.optionStatus = optionStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrecisionMenuItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation gives no runtime guarantee, so a null parent is rejected here before the
    // inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the views become the parent's
    // children and the parent is what bind searches.
    inflater.inflate(R.layout.precision_menu_item_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PrecisionMenuItemContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name optionActive differs from the resource ID option_active; the error message
      // uses the resource name, not the field name.
      id = R.id.option_active;
      CheckBox optionActive = ViewBindings.findChildViewById(rootView, id);
      if (optionActive == null) {
        break missingId;
      }

      id = R.id.optionDivider;
      // Typed as a plain View, so any view class under this ID is accepted.
      View optionDivider = ViewBindings.findChildViewById(rootView, id);
      if (optionDivider == null) {
        break missingId;
      }

      id = R.id.optionStatus;
      TextView optionStatus = ViewBindings.findChildViewById(rootView, id);
      if (optionStatus == null) {
        break missingId;
      }

      return new PrecisionMenuItemContentBinding((View) rootView, optionActive, optionDivider,
          optionStatus);
    }
    // id holds whichever of the three IDs broke out of the block, so only that one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
