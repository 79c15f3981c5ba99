/*
 * Holds the editText and label views of grid_slider_value_content. The layout is inflated straight
 * into a caller's parent, and bind then uses that parent as its root, so getRoot returns the
 * caller's own view group.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class GridSliderValueContentBinding implements ViewBinding {
  private final @NonNull View rootView;

  public final @NonNull EditText editText;

  public final @NonNull TextView label;

  private GridSliderValueContentBinding(@NonNull View rootView,
      @NonNull EditText editText,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.editText = editText;
    this.label = label;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  public static @NonNull GridSliderValueContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws before anything is inflated, with the message parent; there is no inflate form
    // without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent while inflating, so parent gains the
    // new views here.
    inflater.inflate(R.layout.grid_slider_value_content, parent);
    // parent, not the inflated layout, becomes rootView, so editText and label are searched among
    // all of parent's descendants. If parent already holds a view with one of these ids, the
    // lookup can return that one.
    return bind(parent);
  }

  public static @NonNull GridSliderValueContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView stays a plain View because no cast to a layout type is made.
      return new GridSliderValueContentBinding(rootView, editText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
