/*
 * Holds typed references to the views of the status bar properties panel layout. Either inflate
 * overload builds the layout and passes its root to bind. bind looks up each required child by id
 * in a fixed order and returns a binding only when every one is found; the first missing id ends
 * the search with an exception naming it. All fields are final and set once in the private
 * constructor, so a binding never changes after bind returns.
 */
package com.dalvavel.concepts.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.controls.R;
import com.dalvavel.concepts.controls.view.StatusBarPropertyField;

public final class StatusbarPropertiesContentBinding implements ViewBinding {
  /**
   * Same object as borderContainer, because bind passes the one root cast to the constructor for
   * both.
   */
  private final FrameLayout rootView;

  /**
   * Taken from the root cast in bind rather than looked up by id, so it can never be the view
   * named in the missing-view exception.
   */
  public final FrameLayout borderContainer;

  public final ImageView expandIndicator;

  public final StatusBarPropertyField heightField;

  public final StatusBarPropertyField lengthField;

  public final ImageButton measurementsMinimalButton;

  public final ViewSwitcher minMaxModeFlipper;

  public final LinearLayoutCompat propertiesContainer;

  public final StatusBarPropertyField rotationField;

  public final ImageView rotationLocked;

  public final StatusBarPropertyField widthField;

  public final StatusBarPropertyField zoomField;

  public final ImageView zoomLocked;

  /**
   * Stores each argument without checks; only bind calls it, and only after every lookup has
   * returned a non-null view.
   */
  private StatusbarPropertiesContentBinding(FrameLayout rootView, FrameLayout borderContainer,
      ImageView expandIndicator, StatusBarPropertyField heightField,
      StatusBarPropertyField lengthField, ImageButton measurementsMinimalButton,
      ViewSwitcher minMaxModeFlipper, LinearLayoutCompat propertiesContainer,
      StatusBarPropertyField rotationField, ImageView rotationLocked,
      StatusBarPropertyField widthField, StatusBarPropertyField zoomField,
      ImageView zoomLocked) {
    this.rootView = rootView;
    this.borderContainer = borderContainer;
    this.expandIndicator = expandIndicator;
    this.heightField = heightField;
    this.lengthField = lengthField;
    this.measurementsMinimalButton = measurementsMinimalButton;
    this.minMaxModeFlipper = minMaxModeFlipper;
    this.propertiesContainer = propertiesContainer;
    this.rotationField = rotationField;
    this.rotationLocked = rotationLocked;
    this.widthField = widthField;
    this.zoomField = zoomField;
    this.zoomLocked = zoomLocked;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build the root's layout parameters from; the
   * caller must attach the returned root to a view tree itself.
   */
  public static StatusbarPropertiesContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StatusbarPropertiesContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater give the root layout parameters
    // that fit parent, while attachment is left to the next step; attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.statusbar_properties_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a failed lookup throws while the root is already a
    // child of parent.
    return bind(root);
  }

  /**
   * The root must be a FrameLayout: the cast below runs before any lookup, so a root of another
   * type fails with ClassCastException, not with the missing-view message.
   */
  public static StatusbarPropertiesContentBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      FrameLayout borderContainer = (FrameLayout) rootView;

      id = R.id.expandIndicator;
      // The order of these lookups only decides which name is reported when several views are
      // absent; with both heightField and zoomField missing, heightField is named because it is
      // searched first.
      ImageView expandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandIndicator == null) {
        break missingId;
      }

      id = R.id.heightField;
      StatusBarPropertyField heightField = ViewBindings.findChildViewById(rootView, id);
      if (heightField == null) {
        break missingId;
      }

      id = R.id.lengthField;
      StatusBarPropertyField lengthField = ViewBindings.findChildViewById(rootView, id);
      if (lengthField == null) {
        break missingId;
      }

      id = R.id.measurementsMinimalButton;
      ImageButton measurementsMinimalButton = ViewBindings.findChildViewById(rootView, id);
      if (measurementsMinimalButton == null) {
        break missingId;
      }

      id = R.id.minMaxModeFlipper;
      ViewSwitcher minMaxModeFlipper = ViewBindings.findChildViewById(rootView, id);
      if (minMaxModeFlipper == null) {
        break missingId;
      }

      id = R.id.propertiesContainer;
      LinearLayoutCompat propertiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (propertiesContainer == null) {
        break missingId;
      }

      id = R.id.rotationField;
      StatusBarPropertyField rotationField = ViewBindings.findChildViewById(rootView, id);
      if (rotationField == null) {
        break missingId;
      }

      id = R.id.rotationLocked;
      ImageView rotationLocked = ViewBindings.findChildViewById(rootView, id);
      if (rotationLocked == null) {
        break missingId;
      }

      id = R.id.widthField;
      StatusBarPropertyField widthField = ViewBindings.findChildViewById(rootView, id);
      if (widthField == null) {
        break missingId;
      }

      id = R.id.zoomField;
      StatusBarPropertyField zoomField = ViewBindings.findChildViewById(rootView, id);
      if (zoomField == null) {
        break missingId;
      }

      id = R.id.zoomLocked;
      ImageView zoomLocked = ViewBindings.findChildViewById(rootView, id);
      if (zoomLocked == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; rootView and borderContainer go in as
      // the same object.
      return new StatusbarPropertiesContentBinding((FrameLayout) rootView, borderContainer,
          expandIndicator, heightField, lengthField, measurementsMinimalButton, minMaxModeFlipper,
          propertiesContainer, rotationField, rotationLocked, widthField, zoomField, zoomLocked);
    }
    // getResourceName returns the full name in package:type/entry form, so the message names both
    // the package and the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that wants to handle a layout
    // without these ids must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
