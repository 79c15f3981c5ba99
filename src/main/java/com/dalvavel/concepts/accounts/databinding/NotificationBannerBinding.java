/*
 * Binds the message text and the stripe view that R.layout.notification_banner adds into a
 * required parent. The parent serves as the root, and a missing child makes bind throw instead of
 * returning a partial binding.
 */
package com.dalvavel.concepts.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.accounts.R;

public final class NotificationBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView message;

  /**
   * stripe is declared as plain View, so any view class under that id satisfies the lookup.
   */
  @NonNull
  public final View stripe;

  private NotificationBannerBinding(@NonNull View rootView, @NonNull TextView message,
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

  @NonNull
  public static NotificationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked explicitly so a null fails here with a message naming it, before the
    // inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached under parent. bind is then given parent, not the inflated
    // views, so getRoot returns the caller's container.
    inflater.inflate(R.layout.notification_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static NotificationBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // This point is reached only when both lookups found a view.
      return new NotificationBannerBinding(rootView, message, stripe);
    }
    // id holds whichever of the two ids was not found, and the message reports its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
