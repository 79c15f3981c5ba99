/*
 * Binds the product_view_content layout to its product name and price TextViews, and its
 * LinearLayout root also serves as the container field. inflate delegates to bind, which checks
 * the two child IDs and throws with the missing ID's name if either is absent.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class ProductViewContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the root and is never looked up by ID.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  private ProductViewContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView productName,
      @NonNull TextView productPrice) {
    this.rootView = rootView;
    this.container = container;
    this.productName = productName;
    this.productPrice = productPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductViewContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast to LinearLayout before any lookup, so a root of another type fails with
      // ClassCastException rather than the missing-ID error.
      LinearLayout container = (LinearLayout) rootView;

      // Only productName and productPrice are searched; the child search skips the root, which is
      // why container is taken from rootView directly.
      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as container.
      return new ProductViewContentBinding((LinearLayout) rootView, container, productName,
          productPrice);
    }
    // id holds whichever of the two lookups failed, and productName is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
