/*
 * Binds the layers_view_content layout to four typed fields: a RecyclerView of layers, a
 * ControlTitle, a NewLayerButton and a LayerSortView. The layout is added into a parent the caller
 * supplies, and that parent then serves as the root. inflate inflates into parent and binds it,
 * and bind finds each child by id in a fixed order. bind throws a NullPointerException naming the
 * first id that is absent.
 */
package com.dalvavel.concepts.layers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.common.view.ControlTitle;
import com.dalvavel.concepts.layers.R;
import com.dalvavel.concepts.layers.view.LayerSortView;
import com.dalvavel.concepts.layers.view.NewLayerButton;

public final class LayersViewContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView layerList;

  @NonNull
  public final ControlTitle layersTitle;

  @NonNull
  public final NewLayerButton newLayerButton;

  @NonNull
  public final LayerSortView sortingButton;

  private LayersViewContentBinding(@NonNull View rootView, @NonNull RecyclerView layerList,
      @NonNull ControlTitle layersTitle, @NonNull NewLayerButton newLayerButton,
      @NonNull LayerSortView sortingButton) {
    this.rootView = rootView;
    this.layerList = layerList;
    this.layersTitle = layersTitle;
    this.newLayerButton = newLayerButton;
    this.sortingButton = sortingButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayersViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes the two-argument inflate attach the new views to it, so binding
    // parent next finds them among its children.
    inflater.inflate(R.layout.layers_view_content, parent);
    return bind(parent);
  }

  @NonNull
  public static LayersViewContentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out leaves it on the view that was not
    // found. For example, a missing newLayerButton yields a message ending in its name, after
    // layerList and layersTitle were found.
    missingId: {
      id = R.id.layerList;
      RecyclerView layerList = ViewBindings.findChildViewById(rootView, id);
      if (layerList == null) {
        break missingId;
      }

      id = R.id.layersTitle;
      ControlTitle layersTitle = ViewBindings.findChildViewById(rootView, id);
      if (layersTitle == null) {
        break missingId;
      }

      id = R.id.newLayerButton;
      NewLayerButton newLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (newLayerButton == null) {
        break missingId;
      }

      id = R.id.sortingButton;
      LayerSortView sortingButton = ViewBindings.findChildViewById(rootView, id);
      if (sortingButton == null) {
        break missingId;
      }

      return new LayersViewContentBinding(rootView, layerList, layersTitle, newLayerButton,
          sortingButton);
    }
    // The name is resolved only on failure, so the success path makes no resource name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
