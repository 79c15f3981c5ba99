/*
 * Binds the views of the toolwheel_brush_presets_content layout: a FrameLayout root holding a
 * controls container, four preset buttons, a presets container, a property label and a slider.
 * inflate builds the layout and passes its root to bind. bind finds each child by id and either
 * returns a binding holding all of them or throws, naming the first one missing. Callers reach the
 * views through the public fields and getRoot.
 */
package com.dalvavel.concepts.toolwheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.common.view.SliderView;
import com.dalvavel.concepts.toolwheel.R;
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushPresetButton;

public final class ToolwheelBrushPresetsContentBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull ConstraintLayout controlsContainer;

  public final @NonNull BrushPresetButton preset1;

  public final @NonNull BrushPresetButton preset2;

  public final @NonNull BrushPresetButton preset3;

  public final @NonNull BrushPresetButton preset4;

  public final @NonNull LinearLayout presetsContainer;

  public final @NonNull TextView propertyLabel;

  public final @NonNull SliderView slider;

  private ToolwheelBrushPresetsContentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout controlsContainer,
      @NonNull BrushPresetButton preset1,
      @NonNull BrushPresetButton preset2,
      @NonNull BrushPresetButton preset3,
      @NonNull BrushPresetButton preset4,
      @NonNull LinearLayout presetsContainer,
      @NonNull TextView propertyLabel,
      @NonNull SliderView slider) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.preset1 = preset1;
    this.preset2 = preset2;
    this.preset3 = preset3;
    this.preset4 = preset4;
    this.presetsContainer = presetsContainer;
    this.propertyLabel = propertyLabel;
    this.slider = slider;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from its XML attributes; the caller has to add
   * it to a parent.
   */
  public static @NonNull ToolwheelBrushPresetsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ToolwheelBrushPresetsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, but passing parent still lets the root's layout
    // params be built from it. When attachToParent is true, parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.toolwheel_brush_presets_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ToolwheelBrushPresetsContentBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing.
    int id;
    // The checks run in field order, and the first null breaks out of this block to the throw. The
    // constructor is reached only when all eight children are found.
    missingId: {
      id = R.id.controlsContainer;
      ConstraintLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.preset1;
      BrushPresetButton preset1 = ViewBindings.findChildViewById(rootView, id);
      if (preset1 == null) {
        break missingId;
      }

      id = R.id.preset2;
      BrushPresetButton preset2 = ViewBindings.findChildViewById(rootView, id);
      if (preset2 == null) {
        break missingId;
      }

      id = R.id.preset3;
      BrushPresetButton preset3 = ViewBindings.findChildViewById(rootView, id);
      if (preset3 == null) {
        break missingId;
      }

      id = R.id.preset4;
      BrushPresetButton preset4 = ViewBindings.findChildViewById(rootView, id);
      if (preset4 == null) {
        break missingId;
      }

      id = R.id.presetsContainer;
      LinearLayout presetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetsContainer == null) {
        break missingId;
      }

      id = R.id.propertyLabel;
      TextView propertyLabel = ViewBindings.findChildViewById(rootView, id);
      if (propertyLabel == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type throws
      // ClassCastException.
      return new ToolwheelBrushPresetsContentBinding((FrameLayout) rootView, controlsContainer, preset1, preset2, preset3, preset4, presetsContainer, propertyLabel, slider);
    }
    // getResourceName gives the full name in package:type/entry form. For example, a missing
    // slider yields a message ending in package:id/slider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
