/*
 * Binds the in-app browser overlay's views to typed fields on an object whose root is a
 * ConstraintLayout. These range from the close and navigation buttons to the loading indicator,
 * the offline banner and a ViewStub. Unlike the parent-bound variants, inflate builds the
 * in_app_browser_overlay_content layout as its own root, adds it to parent only on request, and
 * binds that root. bind checks each required id in turn and throws with the name of the first one
 * absent. Otherwise it casts the root to ConstraintLayout when constructing the instance.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.NoNetworkBanner;

/**
 * The binding exposes webViewStub rather than an inflated web view. ViewStub.inflate replaces the
 * stub in its parent, so this field still points at the detached stub afterwards.
 */
public final class InAppBrowserOverlayContentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final ImageButton home;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageButton navBack;

  @NonNull
  public final ImageButton navForward;

  @NonNull
  public final NoNetworkBanner offlineBanner;

  @NonNull
  public final ImageView padlock;

  @NonNull
  public final ImageButton reload;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView url;

  @NonNull
  public final ViewStub webViewStub;

  private InAppBrowserOverlayContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull View divider, @NonNull LinearLayout heading,
      @NonNull ImageButton home, @NonNull FrameLayout loadingContainer,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull TextView loadingText,
      @NonNull ImageButton navBack, @NonNull ImageButton navForward,
      @NonNull NoNetworkBanner offlineBanner, @NonNull ImageView padlock,
      @NonNull ImageButton reload, @NonNull ImageButton share, @NonNull TextView url,
      @NonNull ViewStub webViewStub) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.divider = divider;
    this.heading = heading;
    this.home = home;
    this.loadingContainer = loadingContainer;
    this.loadingIndicator = loadingIndicator;
    this.loadingText = loadingText;
    this.navBack = navBack;
    this.navForward = navForward;
    this.offlineBanner = offlineBanner;
    this.padlock = padlock;
    this.reload = reload;
    this.share = share;
    this.url = url;
    this.webViewStub = webViewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached overlay with no parent. The caller adds getRoot to a container itself.
   */
  @NonNull
  public static InAppBrowserOverlayContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppBrowserOverlayContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can create matching layout params, and always passes
    // false for attaching. The root therefore stays detached until the explicit addView below.
    View root = inflater.inflate(R.layout.in_app_browser_overlay_content, parent, false);
    // Attaching is a separate step, so the binding's root is the layout's own root rather than
    // parent, whichever way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, so the lookups are confined to this layout's views.
    return bind(root);
  }

  @NonNull
  public static InAppBrowserOverlayContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.heading;
      LinearLayout heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.home;
      ImageButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.navBack;
      ImageButton navBack = ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.navForward;
      ImageButton navForward = ViewBindings.findChildViewById(rootView, id);
      if (navForward == null) {
        break missingId;
      }

      id = R.id.offlineBanner;
      NoNetworkBanner offlineBanner = ViewBindings.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }

      id = R.id.padlock;
      ImageView padlock = ViewBindings.findChildViewById(rootView, id);
      if (padlock == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageButton reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // The stub is looked up like any other view, so bind must run before the stub is inflated.
      // Once inflated, the stub leaves the tree and this lookup fails.
      id = R.id.webViewStub;
      ViewStub webViewStub = ViewBindings.findChildViewById(rootView, id);
      if (webViewStub == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout. A different root type throws
      // ClassCastException here, even though all the lookups have passed.
      return new InAppBrowserOverlayContentBinding((ConstraintLayout) rootView, closeBtn, divider,
          heading, home, loadingContainer, loadingIndicator, loadingText, navBack, navForward,
          offlineBanner, padlock, reload, share, url, webViewStub);
    }
    // Same error path as the other bindings: id still holds the first failed lookup, which is
    // turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
