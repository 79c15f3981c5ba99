/*
 * Holds typed references to the nine named child views of the store subscriptions content layout,
 * whose root is a LinearLayout: three Button views, two ProductView entries, three TextViews and a
 * StoreBannerView. Callers either inflate the layout through one of the two inflate methods, both
 * of which end in bind, or call bind on a tree inflated elsewhere. bind resolves every child once
 * and fails if any is absent. The public fields therefore never hold null and keep referring to
 * the views present at bind time.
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

public final class StoreContentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button manageButtonSubs;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final Button redeemCoupon;

  @NonNull
  public final Button restoreButtonSubs;

  @NonNull
  public final ProductView subscriptionMonthly;

  @NonNull
  public final ProductView subscriptionYearly;

  @NonNull
  public final TextView subscriptionsDetailsC;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final StoreBannerView trialBanner;

  /**
   * Private so that instances only come from bind, which has already checked that each argument
   * was found.
   */
  private StoreContentSubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button manageButtonSubs, @NonNull TextView privacyPolicy,
      @NonNull Button redeemCoupon, @NonNull Button restoreButtonSubs,
      @NonNull ProductView subscriptionMonthly, @NonNull ProductView subscriptionYearly,
      @NonNull TextView subscriptionsDetailsC, @NonNull TextView termsOfService,
      @NonNull StoreBannerView trialBanner) {
    this.rootView = rootView;
    this.manageButtonSubs = manageButtonSubs;
    this.privacyPolicy = privacyPolicy;
    this.redeemCoupon = redeemCoupon;
    this.restoreButtonSubs = restoreButtonSubs;
    this.subscriptionMonthly = subscriptionMonthly;
    this.subscriptionYearly = subscriptionYearly;
    this.subscriptionsDetailsC = subscriptionsDetailsC;
    this.termsOfService = termsOfService;
    this.trialBanner = trialBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreContentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreContentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params suit it. Attaching is left to the
    // check below, so the inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.store_content_subscriptions, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreContentSubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view in this order that was not found. For example, if privacyPolicy is
    // absent, id is R.id.privacyPolicy and the later views are never searched.
    missingId: {
      id = R.id.manageButtonSubs;
      Button manageButtonSubs = ViewBindings.findChildViewById(rootView, id);
      if (manageButtonSubs == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.redeemCoupon;
      Button redeemCoupon = ViewBindings.findChildViewById(rootView, id);
      if (redeemCoupon == null) {
        break missingId;
      }

      id = R.id.restoreButtonSubs;
      Button restoreButtonSubs = ViewBindings.findChildViewById(rootView, id);
      if (restoreButtonSubs == null) {
        break missingId;
      }

      id = R.id.subscriptionMonthly;
      ProductView subscriptionMonthly = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionMonthly == null) {
        break missingId;
      }

      id = R.id.subscriptionYearly;
      ProductView subscriptionYearly = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionYearly == null) {
        break missingId;
      }

      id = R.id.subscriptionsDetailsC;
      TextView subscriptionsDetailsC = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsDetailsC == null) {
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

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new StoreContentSubscriptionsBinding((LinearLayout) rootView, manageButtonSubs,
          privacyPolicy, redeemCoupon, restoreButtonSubs, subscriptionMonthly, subscriptionYearly,
          subscriptionsDetailsC, termsOfService, trialBanner);
    }
    // Reached only through a break. The numeric ID is turned into its resource name, in the form
    // package:id/name, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
