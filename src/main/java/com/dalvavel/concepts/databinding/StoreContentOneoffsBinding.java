/*
 * Binds the store_content_oneoffs layout, a LinearLayout holding a brush pack scroller, several
 * ProductView and StoreProductView entries, an object market button and notice, a restore button,
 * small print, privacy policy and terms of service texts, and a trial banner. Inflation always
 * ends in bind. bind looks up thirteen required children by id in field order, throws on the first
 * one absent, and otherwise passes them all to the private constructor. The binding keeps only
 * these references and sets nothing on the views.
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
import com.dalvavel.concepts.store.view.StoreProductView;
import com.dalvavel.concepts.view.AutoHorizontalScrollView;

public final class StoreContentOneoffsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is cast to the field's type AutoHorizontalScrollView, so a view of another
   * class under this id fails with ClassCastException.
   */
  @NonNull
  public final AutoHorizontalScrollView brushPacksScroller;

  @NonNull
  public final StoreProductView brushProducts;

  /**
   * essentials and pdf are ProductView, while brushProducts, objectLibrary and pdfProduct are
   * StoreProductView. Each lookup casts to its field's type, so swapping these classes in the
   * layout breaks bind even when every id is present.
   */
  @NonNull
  public final ProductView essentials;

  @NonNull
  public final StoreProductView objectLibrary;

  @NonNull
  public final Button objectMarketButton;

  @NonNull
  public final TextView objectMarketNotice;

  @NonNull
  public final ProductView pdf;

  @NonNull
  public final StoreProductView pdfProduct;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final Button restoreButtonOneOffs;

  @NonNull
  public final TextView smallPrint;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final StoreBannerView trialBanner;

  /**
   * Private; reachable only from bind after all thirteen null checks have passed.
   */
  private StoreContentOneoffsBinding(@NonNull LinearLayout rootView,
      @NonNull AutoHorizontalScrollView brushPacksScroller,
      @NonNull StoreProductView brushProducts, @NonNull ProductView essentials,
      @NonNull StoreProductView objectLibrary, @NonNull Button objectMarketButton,
      @NonNull TextView objectMarketNotice, @NonNull ProductView pdf,
      @NonNull StoreProductView pdfProduct, @NonNull TextView privacyPolicy,
      @NonNull Button restoreButtonOneOffs, @NonNull TextView smallPrint,
      @NonNull TextView termsOfService, @NonNull StoreBannerView trialBanner) {
    this.rootView = rootView;
    this.brushPacksScroller = brushPacksScroller;
    this.brushProducts = brushProducts;
    this.essentials = essentials;
    this.objectLibrary = objectLibrary;
    this.objectMarketButton = objectMarketButton;
    this.objectMarketNotice = objectMarketNotice;
    this.pdf = pdf;
    this.pdfProduct = pdfProduct;
    this.privacyPolicy = privacyPolicy;
    this.restoreButtonOneOffs = restoreButtonOneOffs;
    this.smallPrint = smallPrint;
    this.termsOfService = termsOfService;
    this.trialBanner = trialBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreContentOneoffsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreContentOneoffsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: parent only provides layout parameters and the addView
    // below does the attaching. An attachToParent of true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.store_content_oneoffs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreContentOneoffsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it holds the id of the first missing view in
    // field order.
    int id;
    // Any failed lookup leaves this labeled block for the throw after it. For example, if
    // objectMarketButton is missing, the eight lookups after it never run and the message names
    // objectMarketButton.
    missingId: {
      id = R.id.brushPacksScroller;
      AutoHorizontalScrollView brushPacksScroller = ViewBindings.findChildViewById(rootView, id);
      if (brushPacksScroller == null) {
        break missingId;
      }

      id = R.id.brushProducts;
      StoreProductView brushProducts = ViewBindings.findChildViewById(rootView, id);
      if (brushProducts == null) {
        break missingId;
      }

      id = R.id.essentials;
      ProductView essentials = ViewBindings.findChildViewById(rootView, id);
      if (essentials == null) {
        break missingId;
      }

      id = R.id.objectLibrary;
      StoreProductView objectLibrary = ViewBindings.findChildViewById(rootView, id);
      if (objectLibrary == null) {
        break missingId;
      }

      id = R.id.objectMarketButton;
      Button objectMarketButton = ViewBindings.findChildViewById(rootView, id);
      if (objectMarketButton == null) {
        break missingId;
      }

      id = R.id.objectMarketNotice;
      TextView objectMarketNotice = ViewBindings.findChildViewById(rootView, id);
      if (objectMarketNotice == null) {
        break missingId;
      }

      id = R.id.pdf;
      ProductView pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.pdfProduct;
      StoreProductView pdfProduct = ViewBindings.findChildViewById(rootView, id);
      if (pdfProduct == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.restoreButtonOneOffs;
      Button restoreButtonOneOffs = ViewBindings.findChildViewById(rootView, id);
      if (restoreButtonOneOffs == null) {
        break missingId;
      }

      id = R.id.smallPrint;
      TextView smallPrint = ViewBindings.findChildViewById(rootView, id);
      if (smallPrint == null) {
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

      // All thirteen children are present at this point. The LinearLayout cast is the last check
      // and throws ClassCastException for another root type.
      return new StoreContentOneoffsBinding((LinearLayout) rootView, brushPacksScroller,
          brushProducts, essentials, objectLibrary, objectMarketButton, objectMarketNotice, pdf,
          pdfProduct, privacyPolicy, restoreButtonOneOffs, smallPrint, termsOfService, trialBanner);
    }
    // getResourceName turns the stored id into a package:id/name string for the message; it runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
