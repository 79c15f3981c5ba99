/*
 * Binds the edit view and value view of a property field whose layout is inflated directly into a
 * caller's parent instead of under a root of its own. inflate adds the layout's views to parent
 * and then binds parent itself, so getRoot returns the caller's container rather than a view
 * created here.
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

public final class StatusbarPropertyFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editView;

  @NonNull
  public final TextView valueView;

  private StatusbarPropertyFieldBinding(@NonNull View rootView, @NonNull EditText editView,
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
  public static StatusbarPropertyFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time; this check fails fast with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become children of parent
    // and no separate root exists.
    inflater.inflate(R.layout.statusbar_property_field, parent);
    // Binding parent means each lookup searches everything under parent, including views it held
    // before this inflation.
    return bind(parent);
  }

  @NonNull
  public static StatusbarPropertyFieldBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is not found.
    int id;
    missingId: {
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

      // rootView is stored without a cast, so a root of any View type is accepted.
      return new StatusbarPropertyFieldBinding(rootView, editView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
