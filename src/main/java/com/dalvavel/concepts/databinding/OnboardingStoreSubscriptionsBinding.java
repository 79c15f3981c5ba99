/*
 * Binds the views of the onboarding_store_subscriptions layout to typed fields, so callers can
 * reach its buttons, texts, product tiles, scroll area, banner and wait overlay without repeated
 * lookups. Callers either inflate the layout through one of the two inflate methods, both of which
 * end in bind, or pass an already inflated root straight to bind. bind looks up seventeen child
 * IDs in a fixed order and calls the private constructor only when all of them are found. The
 * first missing ID stops binding with an exception that names it. Each field is then set once and
 * never reassigned.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.store.view.ProductView;
import com.dalvavel.concepts.store.view.StoreBannerView;
import com.dalvavel.concepts.view.TouchInterceptorFrameLayout;

/**
 * Every public field is a final reference that bind resolves once, so a binding always describes
 * one fixed inflated tree.
 */
public final class OnboardingStoreSubscriptionsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which meets the ViewBinding contract and
   * returns the root typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final Button freeMessage;

  @NonNull
  public final TextView moreOptionsDescription;

  /**
   * Typed as TouchInterceptorFrameLayout, so the layout must declare that class, or a subclass,
   * under the ID pleaseWait, or the lookup in bind fails.
   */
  @NonNull
  public final TouchInterceptorFrameLayout pleaseWait;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final Button proShop;

  @NonNull
  public final Button redeemCoupon;

  @NonNull
  public final Button restoreButtonSubs;

  /**
   * Both subscription tiles share the ProductView type, and only the layout IDs
   * subscriptionMonthly and subscriptionYearly tell them apart.
   */
  @NonNull
  public final ProductView subscriptionMonthly;

  @NonNull
  public final ProductView subscriptionYearly;

  @NonNull
  public final TextView subscriptionsDetailsC;

  @NonNull
  public final TextView subscriptionsDetailsD;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  /**
   * Bound from the layout ID title_message, so searching the XML for the field name will not find
   * it.
   */
  @NonNull
  public final TextView titleMessage;

  @NonNull
  public final StoreBannerView trialBanner;

  /**
   * Private so instances come only from bind, which has already checked that every argument exists
   * before this runs.
   */
  private OnboardingStoreSubscriptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView contentScrollView, @NonNull Button freeMessage,
      @NonNull TextView moreOptionsDescription, @NonNull TouchInterceptorFrameLayout pleaseWait,
      @NonNull TextView privacyPolicy, @NonNull Button proShop, @NonNull Button redeemCoupon,
      @NonNull Button restoreButtonSubs, @NonNull ProductView subscriptionMonthly,
      @NonNull ProductView subscriptionYearly, @NonNull TextView subscriptionsDetailsC,
      @NonNull TextView subscriptionsDetailsD, @NonNull TextView termsOfService,
      @NonNull TextView title, @NonNull TextView title2, @NonNull TextView titleMessage,
      @NonNull StoreBannerView trialBanner) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.freeMessage = freeMessage;
    this.moreOptionsDescription = moreOptionsDescription;
    this.pleaseWait = pleaseWait;
    this.privacyPolicy = privacyPolicy;
    this.proShop = proShop;
    this.redeemCoupon = redeemCoupon;
    this.restoreButtonSubs = restoreButtonSubs;
    this.subscriptionMonthly = subscriptionMonthly;
    this.subscriptionYearly = subscriptionYearly;
    this.subscriptionsDetailsC = subscriptionsDetailsC;
    this.subscriptionsDetailsD = subscriptionsDetailsD;
    this.termsOfService = termsOfService;
    this.title = title;
    this.title2 = title2;
    this.titleMessage = titleMessage;
    this.trialBanner = trialBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout reference that bind received, so adding it to a container
    // elsewhere moves this exact view.
    return rootView;
  }

  @NonNull
  public static OnboardingStoreSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout params from a
    // parent; the caller must supply them or add it to a container that gives defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingStoreSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent is used only to build the root's layout
    // params, and the returned view is always the layout root rather than parent.
    View root = inflater.inflate(R.layout.onboarding_store_subscriptions, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child ID is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static OnboardingStoreSubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the single error path below, and id is
    // assigned just before each search so it holds the ID that failed.
    missingId: {
      id = R.id.contentScrollView;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // result is cast to the declared type, so a view of another class under this ID fails here
      // with ClassCastException.
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.freeMessage;
      Button freeMessage = ViewBindings.findChildViewById(rootView, id);
      if (freeMessage == null) {
        break missingId;
      }

      id = R.id.moreOptionsDescription;
      TextView moreOptionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsDescription == null) {
        break missingId;
      }

      id = R.id.pleaseWait;
      TouchInterceptorFrameLayout pleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (pleaseWait == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.proShop;
      Button proShop = ViewBindings.findChildViewById(rootView, id);
      if (proShop == null) {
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

      id = R.id.subscriptionsDetailsD;
      TextView subscriptionsDetailsD = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsDetailsD == null) {
        break missingId;
      }

      id = R.id.termsOfService;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // title_message is the only ID here with an underscore; renaming the field needs no layout
      // change, but renaming this ID does.
      id = R.id.title_message;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      id = R.id.trialBanner;
      StoreBannerView trialBanner = ViewBindings.findChildViewById(rootView, id);
      if (trialBanner == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed, and the root cast throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new OnboardingStoreSubscriptionsBinding((ConstraintLayout) rootView,
          contentScrollView, freeMessage, moreOptionsDescription, pleaseWait, privacyPolicy,
          proShop, redeemCoupon, restoreButtonSubs, subscriptionMonthly, subscriptionYearly,
          subscriptionsDetailsC, subscriptionsDetailsD, termsOfService, title, title2,
          titleMessage, trialBanner);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so a missing
    // trialBanner produces a message ending in id/trialBanner rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the absent required child, and the views found before it are
    // dropped with this call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
