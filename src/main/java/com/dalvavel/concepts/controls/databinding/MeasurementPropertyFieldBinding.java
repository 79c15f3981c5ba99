/*
 * Adds a layout holding an edit field and a value text to a caller's parent and returns the two
 * views as typed fields. inflate puts the views into the parent and immediately binds against it;
 * bind may also be called alone on any view whose subtree holds both IDs. If either ID is absent,
 * a NullPointerException carries the resource name of the first one missing.
 */
package com.dalvavel.concepts.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.controls.R;

public final class MeasurementPropertyFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editView;

  @NonNull
  public final TextView valueView;

  private MeasurementPropertyFieldBinding(@NonNull View rootView, @NonNull EditText editView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.editView = editView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementPropertyFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // A null parent is rejected before inflating, because the layout has no root of its own to
      // return without one.
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.measurement_property_field, parent);
    return bind(parent);
  }

  @NonNull
  public static MeasurementPropertyFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, so editView is always reported before valueView when
      // both are missing.
      id = R.id.editView;
      EditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new MeasurementPropertyFieldBinding((View) rootView, editView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing ID is reported per call; after fixing it, a later lookup may still fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
