/*
 * Binds the controls_toggles_content layout to three HeaderBarButton fields for layers, objects
 * and precision. inflate adds the layout's views directly to the caller's parent and then binds
 * that parent, so getRoot returns the parent. bind looks up the three buttons in order and throws
 * a NullPointerException naming the first one missing.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.HeaderBarButton;

public final class ControlsTogglesContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderBarButton layersButton;

  @NonNull
  public final HeaderBarButton objectsButton;

  @NonNull
  public final HeaderBarButton precisionButton;

  private ControlsTogglesContentBinding(@NonNull View rootView,
      @NonNull HeaderBarButton layersButton, @NonNull HeaderBarButton objectsButton,
      @NonNull HeaderBarButton precisionButton) {
    this.rootView = rootView;
    this.layersButton = layersButton;
    this.objectsButton = objectsButton;
    this.precisionButton = precisionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsTogglesContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with the message
    // "parent" before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this call attaches the inflated views to parent and returns parent,
    // so the result can be ignored.
    inflater.inflate(R.layout.controls_toggles_content, parent);
    // Binding the parent means the lookups search all of its children, including any present
    // before this call.
    return bind(parent);
  }

  @NonNull
  public static ControlsTogglesContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null exits with id set. For example, if objectsButton is missing, id is
    // R.id.objectsButton and precisionButton is never looked up.
    missingId: {
      id = R.id.layersButton;
      HeaderBarButton layersButton = ViewBindings.findChildViewById(rootView, id);
      if (layersButton == null) {
        break missingId;
      }

      id = R.id.objectsButton;
      HeaderBarButton objectsButton = ViewBindings.findChildViewById(rootView, id);
      if (objectsButton == null) {
        break missingId;
      }

      id = R.id.precisionButton;
      HeaderBarButton precisionButton = ViewBindings.findChildViewById(rootView, id);
      if (precisionButton == null) {
        break missingId;
      }

      return new ControlsTogglesContentBinding(rootView, layersButton, objectsButton,
          precisionButton);
    }
    // getResourceName gives the readable name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
