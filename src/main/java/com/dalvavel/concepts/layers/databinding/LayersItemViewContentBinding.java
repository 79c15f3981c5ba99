/*
 * Binds the layers_item_view_content layout, whose views are added directly into a parent the
 * caller supplies instead of under a root of their own. inflate inflates the layout into that
 * parent and then binds the parent, so getRoot returns the caller's parent and the twelve public
 * fields point at views found under it. bind checks the twelve ids in turn and throws a
 * NullPointerException naming the first one that is absent. Because bind accepts any View, it can
 * also bind a parent whose content was inflated elsewhere.
 */
package com.dalvavel.concepts.layers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.layers.R;
import com.dalvavel.concepts.layers.view.LayerItemBackgroundView;
import com.dalvavel.concepts.layers.view.LayerPreviewFrameView;
import com.dalvavel.concepts.layers.view.LayerVisibilityButton;
import com.dalvavel.concepts.view.FixedHeightImageView;

public final class LayersItemViewContentBinding implements ViewBinding {
  /**
   * This is typed as View rather than a layout class because the root is whatever parent view the
   * binding was created from.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LayerItemBackgroundView backgroundView;

  @NonNull
  public final ImageView containsSelection;

  @NonNull
  public final ImageView focusedIcon;

  @NonNull
  public final LinearLayout layerDetailsContainer;

  @NonNull
  public final ImageView layerGridIcon;

  @NonNull
  public final ImageView layerMeasurementIcon;

  @NonNull
  public final TextView layerName;

  @NonNull
  public final TextView layerOpacity;

  @NonNull
  public final FixedHeightImageView layerPreview;

  @NonNull
  public final LayerPreviewFrameView layerPreviewFrame;

  @NonNull
  public final ImageView lockedIcon;

  @NonNull
  public final LayerVisibilityButton visibilityButton;

  private LayersItemViewContentBinding(@NonNull View rootView,
      @NonNull LayerItemBackgroundView backgroundView, @NonNull ImageView containsSelection,
      @NonNull ImageView focusedIcon, @NonNull LinearLayout layerDetailsContainer,
      @NonNull ImageView layerGridIcon, @NonNull ImageView layerMeasurementIcon,
      @NonNull TextView layerName, @NonNull TextView layerOpacity,
      @NonNull FixedHeightImageView layerPreview, @NonNull LayerPreviewFrameView layerPreviewFrame,
      @NonNull ImageView lockedIcon, @NonNull LayerVisibilityButton visibilityButton) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.containsSelection = containsSelection;
    this.focusedIcon = focusedIcon;
    this.layerDetailsContainer = layerDetailsContainer;
    this.layerGridIcon = layerGridIcon;
    this.layerMeasurementIcon = layerMeasurementIcon;
    this.layerName = layerName;
    this.layerOpacity = layerOpacity;
    this.layerPreview = layerPreview;
    this.layerPreviewFrame = layerPreviewFrame;
    this.lockedIcon = lockedIcon;
    this.visibilityButton = visibilityButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayersItemViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails before any inflation,
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent whenever parent is non-null, so the layout's
    // views become children of parent and the returned view is not needed.
    inflater.inflate(R.layout.layers_item_view_content, parent);
    // Binding parent, not a separately inflated view, is what makes the caller's parent the
    // binding's root.
    return bind(parent);
  }

  @NonNull
  public static LayersItemViewContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, and id then still holds that view's
    // identifier for the error below. For example, a parent missing only lockedIcon passes ten
    // lookups and fails with id equal to R.id.lockedIcon.
    missingId: {
      id = R.id.backgroundView;
      LayerItemBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.containsSelection;
      ImageView containsSelection = ViewBindings.findChildViewById(rootView, id);
      if (containsSelection == null) {
        break missingId;
      }

      // The resource entry is focused_icon while the field is focusedIcon, so an error for this
      // view shows the underscore spelling.
      id = R.id.focused_icon;
      ImageView focusedIcon = ViewBindings.findChildViewById(rootView, id);
      if (focusedIcon == null) {
        break missingId;
      }

      id = R.id.layerDetailsContainer;
      LinearLayout layerDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layerDetailsContainer == null) {
        break missingId;
      }

      id = R.id.layerGridIcon;
      ImageView layerGridIcon = ViewBindings.findChildViewById(rootView, id);
      if (layerGridIcon == null) {
        break missingId;
      }

      id = R.id.layerMeasurementIcon;
      ImageView layerMeasurementIcon = ViewBindings.findChildViewById(rootView, id);
      if (layerMeasurementIcon == null) {
        break missingId;
      }

      id = R.id.layerName;
      TextView layerName = ViewBindings.findChildViewById(rootView, id);
      if (layerName == null) {
        break missingId;
      }

      id = R.id.layerOpacity;
      TextView layerOpacity = ViewBindings.findChildViewById(rootView, id);
      if (layerOpacity == null) {
        break missingId;
      }

      id = R.id.layerPreview;
      FixedHeightImageView layerPreview = ViewBindings.findChildViewById(rootView, id);
      if (layerPreview == null) {
        break missingId;
      }

      id = R.id.layerPreviewFrame;
      LayerPreviewFrameView layerPreviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (layerPreviewFrame == null) {
        break missingId;
      }

      id = R.id.lockedIcon;
      ImageView lockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockedIcon == null) {
        break missingId;
      }

      id = R.id.visibilityButton;
      LayerVisibilityButton visibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (visibilityButton == null) {
        break missingId;
      }

      // rootView is passed as given, without a cast, which is why this binding accepts any kind of
      // parent view.
      return new LayersItemViewContentBinding(rootView, backgroundView, containsSelection,
          focusedIcon, layerDetailsContainer, layerGridIcon, layerMeasurementIcon, layerName,
          layerOpacity, layerPreview, layerPreviewFrame, lockedIcon, visibilityButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
