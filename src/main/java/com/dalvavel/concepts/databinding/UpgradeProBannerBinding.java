/*
 * Binds the upgrade banner's single message view. inflate adds the layout into the required parent
 * and binds that parent, so the binding's root is the caller's own container. bind throws with the
 * id's name when the message view is not found under the given root.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class UpgradeProBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView upgradeToProMessage;

  private UpgradeProBannerBinding(@NonNull View rootView,
      @NonNull TextView upgradeToProMessage) {
    this.rootView = rootView;
    this.upgradeToProMessage = upgradeToProMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected up front. With a non-null parent the two-argument inflate attaches
   * the views, so the parent itself is passed to bind as the root.
   */
  @NonNull
  public static UpgradeProBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.upgrade_pro_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static UpgradeProBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.upgradeToProMessage;
      TextView upgradeToProMessage = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToProMessage == null) {
        break missingId;
      }

      return new UpgradeProBannerBinding(rootView, upgradeToProMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
