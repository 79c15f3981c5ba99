/*
 * Finds a property row's custom field, icon and label and holds them together with the view that
 * was searched. inflate attaches the layout to the caller's parent and then binds against that
 * parent, so getRoot returns the parent rather than any view of the layout itself. bind checks
 * field, icon and label in that order and stops at the first missing one.
 */
package com.dalvavel.concepts.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.controls.R;
import com.dalvavel.concepts.controls.view.MeasurementPropertyField;

public final class MeasurementPropertyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MeasurementPropertyField field;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private MeasurementPropertyBinding(@NonNull View rootView,
      @NonNull MeasurementPropertyField field, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.field = field;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent without an attach flag makes the inflater add the views to the
    // parent directly, which is why bind is then given the parent.
    inflater.inflate(R.layout.measurement_property, parent);
    return bind(parent);
  }

  @NonNull
  public static MeasurementPropertyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.field;
      // The lookup's return type is inferred from the variable, so a view with this ID but of
      // another class fails with a ClassCastException here rather than returning null.
      MeasurementPropertyField field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new MeasurementPropertyBinding((View) rootView, field, icon, label);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form, so the error shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
