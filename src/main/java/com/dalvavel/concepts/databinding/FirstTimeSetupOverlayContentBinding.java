/*
 * Binds the first-time setup overlay layout, whose root is a ScrollView, to seventeen typed
 * descendant views. Callers either inflate the layout, which then calls bind, or call bind on a
 * tree that is already inflated. bind looks each view up by id in a fixed order and builds the
 * holder only when every lookup succeeds. Otherwise it stops at the first miss and throws a
 * NullPointerException naming that resource. After construction the fields never change, so
 * callers can keep the binding for as long as the view tree lives.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.AutoHorizontalScrollView;
import com.dalvavel.concepts.view.FadingEdgeScrollView;

public final class FirstTimeSetupOverlayContentBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, and getRoot returns it, so adding this binding to a
   * hierarchy means adding this view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView fingerActionDescription;

  @NonNull
  public final AutoHorizontalScrollView fingerActionScrollView;

  @NonNull
  public final TextView fingerActionTitle;

  @NonNull
  public final TextView handedDescription;

  @NonNull
  public final AutoHorizontalScrollView handedScrollView;

  @NonNull
  public final TextView handedTitle;

  @NonNull
  public final FrameLayout heading;

  @NonNull
  public final FadingEdgeScrollView mainContentScroller;

  @NonNull
  public final TextView moreSettings;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final AutoHorizontalScrollView tapHoldActionScrollView;

  @NonNull
  public final TextView tapHoldDescription;

  @NonNull
  public final TextView tapHoldTitle;

  @NonNull
  public final AutoHorizontalScrollView twoFingerTapActionScrollView;

  @NonNull
  public final TextView twoFingerTapDescription;

  @NonNull
  public final TextView twoFingerTapTitle;

  /**
   * The constructor is private, so instances come only from bind, after each looked-up view has
   * been found non-null.
   */
  private FirstTimeSetupOverlayContentBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton closeBtn, @NonNull TextView fingerActionDescription,
      @NonNull AutoHorizontalScrollView fingerActionScrollView, @NonNull TextView fingerActionTitle,
      @NonNull TextView handedDescription, @NonNull AutoHorizontalScrollView handedScrollView,
      @NonNull TextView handedTitle, @NonNull FrameLayout heading,
      @NonNull FadingEdgeScrollView mainContentScroller, @NonNull TextView moreSettings,
      @NonNull TabLayout tabBar, @NonNull AutoHorizontalScrollView tapHoldActionScrollView,
      @NonNull TextView tapHoldDescription, @NonNull TextView tapHoldTitle,
      @NonNull AutoHorizontalScrollView twoFingerTapActionScrollView,
      @NonNull TextView twoFingerTapDescription, @NonNull TextView twoFingerTapTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.fingerActionDescription = fingerActionDescription;
    this.fingerActionScrollView = fingerActionScrollView;
    this.fingerActionTitle = fingerActionTitle;
    this.handedDescription = handedDescription;
    this.handedScrollView = handedScrollView;
    this.handedTitle = handedTitle;
    this.heading = heading;
    this.mainContentScroller = mainContentScroller;
    this.moreSettings = moreSettings;
    this.tabBar = tabBar;
    this.tapHoldActionScrollView = tapHoldActionScrollView;
    this.tapHoldDescription = tapHoldDescription;
    this.tapHoldTitle = tapHoldTitle;
    this.twoFingerTapActionScrollView = twoFingerTapActionScrollView;
    this.twoFingerTapDescription = twoFingerTapDescription;
    this.twoFingerTapTitle = twoFingerTapTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstTimeSetupOverlayContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout file are not applied until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstTimeSetupOverlayContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false because attaching inside inflate would return parent instead
    // of the layout root that bind needs. Attaching happens next instead, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.first_time_setup_overlay_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstTimeSetupOverlayContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Breaking out of this labeled block skips the return and falls to the error path, with id
    // still holding the lookup that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing only the earliest is named.
      // For example, with both tabBar and moreSettings absent, moreSettings is reported because it
      // is checked first.
      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.fingerActionDescription;
      TextView fingerActionDescription = ViewBindings.findChildViewById(rootView, id);
      if (fingerActionDescription == null) {
        break missingId;
      }

      id = R.id.fingerActionScrollView;
      // The declared variable type fixes the expected class; a view with this id but a different
      // class throws ClassCastException at this assignment instead of counting as missing.
      AutoHorizontalScrollView fingerActionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fingerActionScrollView == null) {
        break missingId;
      }

      id = R.id.fingerActionTitle;
      TextView fingerActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fingerActionTitle == null) {
        break missingId;
      }

      id = R.id.handedDescription;
      TextView handedDescription = ViewBindings.findChildViewById(rootView, id);
      if (handedDescription == null) {
        break missingId;
      }

      id = R.id.handedScrollView;
      AutoHorizontalScrollView handedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (handedScrollView == null) {
        break missingId;
      }

      id = R.id.handedTitle;
      TextView handedTitle = ViewBindings.findChildViewById(rootView, id);
      if (handedTitle == null) {
        break missingId;
      }

      id = R.id.heading;
      FrameLayout heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.mainContentScroller;
      FadingEdgeScrollView mainContentScroller = ViewBindings.findChildViewById(rootView, id);
      if (mainContentScroller == null) {
        break missingId;
      }

      id = R.id.moreSettings;
      TextView moreSettings = ViewBindings.findChildViewById(rootView, id);
      if (moreSettings == null) {
        break missingId;
      }

      id = R.id.tabBar;
      // TabLayout comes from the Material Components library, but it is handled like every other
      // entry and only checked for null.
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tapHoldActionScrollView;
      AutoHorizontalScrollView tapHoldActionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tapHoldActionScrollView == null) {
        break missingId;
      }

      id = R.id.tapHoldDescription;
      TextView tapHoldDescription = ViewBindings.findChildViewById(rootView, id);
      if (tapHoldDescription == null) {
        break missingId;
      }

      id = R.id.tapHoldTitle;
      TextView tapHoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tapHoldTitle == null) {
        break missingId;
      }

      id = R.id.twoFingerTapActionScrollView;
      AutoHorizontalScrollView twoFingerTapActionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (twoFingerTapActionScrollView == null) {
        break missingId;
      }

      id = R.id.twoFingerTapDescription;
      TextView twoFingerTapDescription = ViewBindings.findChildViewById(rootView, id);
      if (twoFingerTapDescription == null) {
        break missingId;
      }

      id = R.id.twoFingerTapTitle;
      TextView twoFingerTapTitle = ViewBindings.findChildViewById(rootView, id);
      if (twoFingerTapTitle == null) {
        break missingId;
      }

      // This line is reached only after all seventeen lookups succeed. The cast requires a
      // ScrollView root, so a root of another type fails with ClassCastException rather than the
      // missing-view message.
      return new FirstTimeSetupOverlayContentBinding((ScrollView) rootView, closeBtn,
          fingerActionDescription, fingerActionScrollView, fingerActionTitle, handedDescription,
          handedScrollView, handedTitle, heading, mainContentScroller, moreSettings, tabBar,
          tapHoldActionScrollView, tapHoldDescription, tapHoldTitle, twoFingerTapActionScrollView,
          twoFingerTapDescription, twoFingerTapTitle);
    }
    // getResourceName gives the qualified name in the form package:id/name, which is appended to
    // the fixed message before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
