/*
 * Binds the indexing banner's message text and stripe view. inflate adds the layout's views to a
 * required parent and then binds that parent. As a result, the binding's root is the caller's
 * container. bind throws an exception naming the first missing child id.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;

public final class IndexingActiveBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView message;

  /**
   * This is typed as a plain View, so no cast applies to it.
   */
  @NonNull
  public final View stripe;

  private IndexingActiveBannerBinding(@NonNull View rootView, @NonNull TextView message,
      @NonNull View stripe) {
    this.rootView = rootView;
    this.message = message;
    this.stripe = stripe;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the layout is inflated into it rather than returned as a separate
   * root.
   */
  @NonNull
  public static IndexingActiveBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the inflated views to parent and returns parent, so binding parent next
    // finds them among its children.
    inflater.inflate(R.layout.indexing_active_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static IndexingActiveBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // message is checked before stripe, so id holds R.id.message when both are missing.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.stripe;
      View stripe = ViewBindings.findChildViewById(rootView, id);
      if (stripe == null) {
        break missingId;
      }

      // rootView is stored uncast, since the root may be any View type.
      return new IndexingActiveBannerBinding(rootView, message, stripe);
    }
    // This point is reached only through a break. It reports the missing child by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
