/*
 * Binds the layers_sort_view_content layout into a parent the caller supplies, and that parent
 * acts as the binding's root. inflate adds the layout's views to the parent and binds it. bind
 * looks up the divider, the two sort icons and the two text views in that order, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.dalvavel.concepts.layers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.layers.R;

public final class LayersSortViewContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View sortDivider;

  @NonNull
  public final ImageView sortIconLeft;

  @NonNull
  public final ImageView sortIconRight;

  @NonNull
  public final TextView sortOrder;

  @NonNull
  public final TextView title;

  private LayersSortViewContentBinding(@NonNull View rootView, @NonNull View sortDivider,
      @NonNull ImageView sortIconLeft, @NonNull ImageView sortIconRight,
      @NonNull TextView sortOrder, @NonNull TextView title) {
    this.rootView = rootView;
    this.sortDivider = sortDivider;
    this.sortIconLeft = sortIconLeft;
    this.sortIconRight = sortIconRight;
    this.sortOrder = sortOrder;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayersSortViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check runs before inflating, so a null parent leaves nothing half-built and the error
    // names "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this inflate call attaches the inflated views to it, and binding
    // parent next finds them among its children.
    inflater.inflate(R.layout.layers_sort_view_content, parent);
    return bind(parent);
  }

  @NonNull
  public static LayersSortViewContentBinding bind(@NonNull View rootView) {
    int id;
    // If, say, sortDivider and sortIconLeft are found but sortIconRight is not, id is
    // R.id.sortIconRight on exit, and only that name reaches the message.
    missingId: {
      id = R.id.sortDivider;
      View sortDivider = ViewBindings.findChildViewById(rootView, id);
      if (sortDivider == null) {
        break missingId;
      }

      id = R.id.sortIconLeft;
      ImageView sortIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (sortIconLeft == null) {
        break missingId;
      }

      id = R.id.sortIconRight;
      ImageView sortIconRight = ViewBindings.findChildViewById(rootView, id);
      if (sortIconRight == null) {
        break missingId;
      }

      id = R.id.sortOrder;
      TextView sortOrder = ViewBindings.findChildViewById(rootView, id);
      if (sortOrder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached after all five lookups returned views, so every field is non-null and the
      // root is the caller's view, left uncast.
      return new LayersSortViewContentBinding(rootView, sortDivider, sortIconLeft, sortIconRight,
          sortOrder, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
