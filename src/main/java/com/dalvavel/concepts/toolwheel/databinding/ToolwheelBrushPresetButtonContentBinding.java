/*
 * Gives typed access to the editText and label of toolwheel_brush_preset_button_content, whose
 * views are inflated straight into a parent supplied by the caller. inflate adds them to that
 * parent and binds the parent, so getRoot returns the parent itself. bind finds editText, then
 * label, and throws a NullPointerException naming the first one missing.
 */
package com.dalvavel.concepts.toolwheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.toolwheel.R;

public final class ToolwheelBrushPresetButtonContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView label;

  private ToolwheelBrushPresetButtonContentBinding(@NonNull View rootView,
      @NonNull EditText editText, @NonNull TextView label) {
    this.rootView = rootView;
    this.editText = editText;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolwheelBrushPresetButtonContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked first because the inflated views are attached to it and it becomes the
    // holder's root; without it there is nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so the new views are parent's
    // children by the time bind searches parent for them.
    inflater.inflate(R.layout.toolwheel_brush_preset_button_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolwheelBrushPresetButtonContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if editText is present but label is not, the break leaves id = R.id.label and
    // the message names label. If editText is missing, label is never looked up.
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

      return new ToolwheelBrushPresetButtonContentBinding(rootView, editText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
