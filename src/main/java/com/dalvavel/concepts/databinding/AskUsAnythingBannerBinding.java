/*
 * Binds a banner of an ImageView, a TextView and a plain View that is inflated directly into a
 * caller's parent. inflate adds the layout's views to parent and binds parent itself. getRoot
 * therefore returns that container, and the three lookups search everything under it.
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

public final class AskUsAnythingBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View stripe;

  private AskUsAnythingBannerBinding(@NonNull View rootView, @NonNull ImageView icon,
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

  @NonNull
  public static AskUsAnythingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not prevent a null at run time; this check fails with the message
    // "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the banner's views become children of parent
    // with no root of their own.
    inflater.inflate(R.layout.ask_us_anything_banner, parent);
    // Binding parent means any view under parent with a matching id may be found, including one
    // that was there before this call.
    return bind(parent);
  }

  @NonNull
  public static AskUsAnythingBannerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.icon;
      // icon, message and stripe are searched in that order, so with icon and stripe both missing,
      // icon is named.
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

      // rootView is stored uncast, so a root of any View type is accepted.
      return new AskUsAnythingBannerBinding(rootView, icon, message, stripe);
    }
    // The name is resolved from the resources of the bound root, the caller's parent when inflate
    // was used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
