/*
 * Holds typed references to the views of the brush_gallery_pack layout: a buttons barrier, a promo
 * image, a custom pack title, price and purchased banners, a title background and a brushes list.
 * bind checks the seven children in a fixed order and stops at the first absent one. The error
 * therefore names only that first missing ID, even when later ones are missing too.
 */
package com.dalvavel.concepts.brushes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.brushes.R;
import com.dalvavel.concepts.brushes.view.BrushesGalleryPackTitle;
import com.dalvavel.concepts.brushes.view.BrushesListView;

public final class BrushGalleryPackBinding implements ViewBinding {
  public final Barrier buttonsBarrier;

  public final ImageView packPromoImageView;

  public final BrushesGalleryPackTitle packTitle;

  public final TextView priceBanner;

  public final TextView purchasedBanner;

  public final View titleBackground;

  public final BrushesListView toolList;

  private final ConstraintLayout rootView;

  private BrushGalleryPackBinding(ConstraintLayout rootView, Barrier buttonsBarrier,
      ImageView packPromoImageView, BrushesGalleryPackTitle packTitle, TextView priceBanner,
      TextView purchasedBanner, View titleBackground, BrushesListView toolList) {
    this.rootView = rootView;
    this.buttonsBarrier = buttonsBarrier;
    this.packPromoImageView = packPromoImageView;
    this.packTitle = packTitle;
    this.priceBanner = priceBanner;
    this.purchasedBanner = purchasedBanner;
    this.titleBackground = titleBackground;
    this.toolList = toolList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BrushGalleryPackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrushGalleryPackBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent for its layout params but attached only on request. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.brush_gallery_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrushGalleryPackBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.buttonsBarrier;
      // The declared local type decides the cast. A view that has this ID but a different class
      // fails with ClassCastException, not with the missing-ID error.
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.packPromoImageView;
      ImageView packPromoImageView = ViewBindings.findChildViewById(rootView, id);
      if (packPromoImageView == null) {
        break missingId;
      }

      id = R.id.packTitle;
      BrushesGalleryPackTitle packTitle = ViewBindings.findChildViewById(rootView, id);
      if (packTitle == null) {
        break missingId;
      }

      id = R.id.priceBanner;
      TextView priceBanner = ViewBindings.findChildViewById(rootView, id);
      if (priceBanner == null) {
        break missingId;
      }

      id = R.id.purchasedBanner;
      TextView purchasedBanner = ViewBindings.findChildViewById(rootView, id);
      if (purchasedBanner == null) {
        break missingId;
      }

      id = R.id.titleBackground;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.toolList;
      BrushesListView toolList = ViewBindings.findChildViewById(rootView, id);
      if (toolList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a view whose root has another type throws
      // ClassCastException, even after all children were found.
      return new BrushGalleryPackBinding((ConstraintLayout) rootView, buttonsBarrier,
          packPromoImageView, packTitle, priceBanner, purchasedBanner, titleBackground, toolList);
    }
    // Reached only through a break. getResourceName turns the failed ID into its
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
