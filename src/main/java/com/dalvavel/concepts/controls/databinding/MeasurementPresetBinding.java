/*
 * Attaches a layout's views to a parent the caller supplies and returns typed references to its
 * edit field and its value text. inflate adds the inflated views to that parent and then calls
 * bind on the same parent, so both lookups search the parent's whole subtree. bind resolves the
 * two IDs in a fixed order and either builds the holder or throws, naming the first ID it could
 * not find.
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

public final class MeasurementPresetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editView;

  @NonNull
  public final TextView valueView;

  private MeasurementPresetBinding(@NonNull View rootView, @NonNull EditText editView,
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
  public static MeasurementPresetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter annotation is not enforced at runtime, so this check makes a null parent fail
    // at once with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.measurement_preset, parent);
    return bind(parent);
  }

  @NonNull
  public static MeasurementPresetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that failed; if
      // editView resolves but valueView does not, the message names valueView.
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

      return new MeasurementPresetBinding((View) rootView, editView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
