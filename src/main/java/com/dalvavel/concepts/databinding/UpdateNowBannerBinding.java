/*
 * Binds the update banner's icon, message and stripe views to typed fields. inflate adds the
 * layout's views directly into the given parent and then binds the parent itself, so getRoot
 * returns that parent rather than a new view. bind throws with the name of the first id it cannot
 * find.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class UpdateNowBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final View stripe;

  private UpdateNowBannerBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView message, @NonNull View stripe) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.stripe = stripe;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the layout is inflated straight into it, and the explicit check
   * throws before the inflater runs. The two-argument inflate attaches to a non-null root, which
   * is why bind receives parent and not the inflater's return value.
   */
  @NonNull
  public static UpdateNowBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.update_now_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static UpdateNowBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run icon, then message, then stripe; with both icon and stripe absent, the error
      // names icon.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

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

      return new UpdateNowBannerBinding(rootView, icon, message, stripe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
