/*
 * Binds the store_content_free layout: a LinearLayout root holding a ProductView, a
 * StoreBannerView, a restore button, and two text views for the privacy policy and the terms of
 * service. Both inflate overloads build the tree and delegate to bind. bind checks the five
 * children in field order and throws with the resource name of the first missing id; otherwise it
 * builds the binding from them.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.store.view.ProductView;
import com.dalvavel.concepts.store.view.StoreBannerView;

public final class StoreContentFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ProductView and StoreBannerView are app view classes. A view with the right id but another
   * class makes bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ProductView basics;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final Button restoreButtonFree;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final StoreBannerView trialBanner;

  /**
   * The constructor is private, so each instance comes from bind with all five views checked as
   * non-null.
   */
  private StoreContentFreeBinding(@NonNull LinearLayout rootView, @NonNull ProductView basics,
      @NonNull TextView privacyPolicy, @NonNull Button restoreButtonFree,
      @NonNull TextView termsOfService, @NonNull StoreBannerView trialBanner) {
    this.rootView = rootView;
    this.basics = basics;
    this.privacyPolicy = privacyPolicy;
    this.restoreButtonFree = restoreButtonFree;
    this.termsOfService = termsOfService;
    this.trialBanner = trialBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreContentFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreContentFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed on as false. The flag takes effect through the addView below, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.store_content_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreContentFreeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first and breaks to the throw after the block when the view is
    // absent. With privacyPolicy and trialBanner both missing, the message names privacyPolicy
    // because it is checked earlier.
    missingId: {
      id = R.id.basics;
      ProductView basics = ViewBindings.findChildViewById(rootView, id);
      if (basics == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.restoreButtonFree;
      Button restoreButtonFree = ViewBindings.findChildViewById(rootView, id);
      if (restoreButtonFree == null) {
        break missingId;
      }

      id = R.id.termsOfService;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.trialBanner;
      StoreBannerView trialBanner = ViewBindings.findChildViewById(rootView, id);
      if (trialBanner == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all five children were found.
      return new StoreContentFreeBinding((LinearLayout) rootView, basics, privacyPolicy,
          restoreButtonFree, termsOfService, trialBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
