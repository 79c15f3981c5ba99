/*
 * Binds a layout that is inflated directly into a parent supplied by the caller, so the parent
 * itself becomes the binding's root, typed as a plain View. The binding exposes eight child views:
 * product name, type, description and icon, availability text and separator, the product class
 * container and a FrameLayout for description content. inflate adds the layout's views to the
 * parent and then calls bind on that parent. bind looks up each view below the root and throws an
 * exception naming the first absent ID.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class StoreItemClassViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView availabilitySeparator;

  @NonNull
  public final TextView availabilityType;

  @NonNull
  public final LinearLayoutCompat productClassView;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final FrameLayout productDescriptionContent;

  @NonNull
  public final ImageView productIcon;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productType;

  /**
   * Private; bind is the only caller, and it passes views it has already found.
   */
  private StoreItemClassViewBinding(@NonNull View rootView,
      @NonNull TextView availabilitySeparator, @NonNull TextView availabilityType,
      @NonNull LinearLayoutCompat productClassView, @NonNull TextView productDescription,
      @NonNull FrameLayout productDescriptionContent, @NonNull ImageView productIcon,
      @NonNull TextView productName, @NonNull TextView productType) {
    this.rootView = rootView;
    this.availabilitySeparator = availabilitySeparator;
    this.availabilityType = availabilityType;
    this.productClassView = productClassView;
    this.productDescription = productDescription;
    this.productDescriptionContent = productDescriptionContent;
    this.productIcon = productIcon;
    this.productName = productName;
    this.productType = productType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout's views are inflated straight into the parent, which then serves as the root.
  @NonNull
  public static StoreItemClassViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required despite the @Nullable annotation. Passing null throws a
    // NullPointerException with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so they are already children of
    // it when bind runs next.
    inflater.inflate(R.layout.store_item_class_view, parent);
    // The lookups cover the whole parent and not just the views just added, so any view already in
    // the parent that has one of these IDs can be matched.
    return bind(parent);
  }

  /**
   * Accepts any View as root; the lookups are done beneath it.
   */
  @NonNull
  public static StoreItemClassViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the throw below reports the first missing view in the
    // order written here.
    missingId: {
      id = R.id.availabilitySeparator;
      TextView availabilitySeparator = ViewBindings.findChildViewById(rootView, id);
      if (availabilitySeparator == null) {
        break missingId;
      }

      id = R.id.availabilityType;
      TextView availabilityType = ViewBindings.findChildViewById(rootView, id);
      if (availabilityType == null) {
        break missingId;
      }

      id = R.id.productClassView;
      LinearLayoutCompat productClassView = ViewBindings.findChildViewById(rootView, id);
      if (productClassView == null) {
        break missingId;
      }

      id = R.id.productDescription;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.productDescriptionContent;
      FrameLayout productDescriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionContent == null) {
        break missingId;
      }

      id = R.id.productIcon;
      ImageView productIcon = ViewBindings.findChildViewById(rootView, id);
      if (productIcon == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productType;
      TextView productType = ViewBindings.findChildViewById(rootView, id);
      if (productType == null) {
        break missingId;
      }

      // rootView is passed through unchanged, so getRoot returns the parent given to inflate or
      // the view given to bind.
      return new StoreItemClassViewBinding(rootView, availabilitySeparator, availabilityType,
          productClassView, productDescription, productDescriptionContent, productIcon, productName,
          productType);
    }
    // getResourceName turns the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
