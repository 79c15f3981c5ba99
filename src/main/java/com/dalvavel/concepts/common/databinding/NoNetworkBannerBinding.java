/*
 * Gives typed access to the message TextView that no_network_banner adds into a caller's parent,
 * which then serves as the binding's root.
 */
package com.dalvavel.concepts.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.common.R;

public final class NoNetworkBannerBinding implements ViewBinding {
  private final @NonNull View rootView;

  public final @NonNull TextView message;

  private NoNetworkBannerBinding(@NonNull View rootView,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  public static @NonNull NoNetworkBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here at once, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag attaches the views to it, so bind looks them up
    // under parent.
    inflater.inflate(R.layout.no_network_banner, parent);
    return bind(parent);
  }

  /**
   * Only message is required; if it is absent, the NullPointerException names its resource.
   */
  public static @NonNull NoNetworkBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new NoNetworkBannerBinding(rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
