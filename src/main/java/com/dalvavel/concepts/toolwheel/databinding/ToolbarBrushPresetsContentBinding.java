/*
 * Gives typed access to the toolbar_brush_presets_content layout, whose ConstraintLayout root also
 * serves as controlsContainer. inflate builds the tree detached, adds it to the parent only when
 * asked, and passes the root to bind. bind finds seven children in a fixed order: four
 * BrushPresetButton presets, their LinearLayout container, the property label and the SliderView.
 * At the first id it cannot find, bind throws a NullPointerException naming that id, so the holder
 * is only built when all seven exist.
 */
package com.dalvavel.concepts.toolwheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ToolbarBrushPresetsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root; bind takes it from the root instead of looking it up by
   * id.
   */
  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final BrushPresetButton preset1;

  @NonNull
  public final BrushPresetButton preset2;

  @NonNull
  public final BrushPresetButton preset3;

  @NonNull
  public final BrushPresetButton preset4;

  @NonNull
  public final LinearLayout presetsContainer;

  @NonNull
  public final TextView propertyLabel;

  @NonNull
  public final SliderView slider;

  private ToolbarBrushPresetsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlsContainer, @NonNull BrushPresetButton preset1,
      @NonNull BrushPresetButton preset2, @NonNull BrushPresetButton preset3,
      @NonNull BrushPresetButton preset4, @NonNull LinearLayout presetsContainer,
      @NonNull TextView propertyLabel, @NonNull SliderView slider) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBrushPresetsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the caller receives an
    // unparented root to add where it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBrushPresetsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attach false even when a parent is given, so the parent only
    // supplies layout parameters. When attachToParent is true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.toolbar_brush_presets_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBrushPresetsContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is the controls container. This cast, and the one in the constructor call,
      // throw ClassCastException if the layout root is not a ConstraintLayout, and that happens
      // before any child lookup.
      ConstraintLayout controlsContainer = (ConstraintLayout) rootView;

      // Each lookup first stores its id so the code after the block can report which one failed.
      // For example, with preset1 and preset2 present but preset3 absent, the break leaves id =
      // R.id.preset3 and the message names preset3. preset4 and the later ids are never checked.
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

      // rootView and controlsContainer are passed as the same ConstraintLayout, so getRoot and the
      // controlsContainer field return one object.
      return new ToolbarBrushPresetsContentBinding((ConstraintLayout) rootView, controlsContainer,
          preset1, preset2, preset3, preset4, presetsContainer, propertyLabel, slider);
    }
    // getResourceName gives the full resource name of the id that failed. On an id these resources
    // do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
