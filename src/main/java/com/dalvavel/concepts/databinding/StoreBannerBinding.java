/*
 * Binds the store_banner layout's description text, highlight strip and icon inside a container
 * supplied by the caller. Unlike the other bindings here, inflate adds the layout's views straight
 * into the given parent and then binds that parent. As a result, getRoot() returns the caller's
 * own ViewGroup rather than a view built from the layout.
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

public final class StoreBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final View highlightStrip;

  @NonNull
  public final ImageView iconView;

  private StoreBannerBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull View highlightStrip, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.description = description;
    this.highlightStrip = highlightStrip;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater call attaches the inflated views to parent. That is why
    // there is no overload without a parent, and why bind searches parent for the children.
    inflater.inflate(R.layout.store_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static StoreBannerBinding bind(@NonNull View rootView) {
    // Lookups run in the order description, highlightStrip, iconView, and the first one missing
    // decides the id named in the exception.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.highlightStrip;
      View highlightStrip = ViewBindings.findChildViewById(rootView, id);
      if (highlightStrip == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so any view holding the three
      // children is accepted.
      return new StoreBannerBinding(rootView, description, highlightStrip, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
