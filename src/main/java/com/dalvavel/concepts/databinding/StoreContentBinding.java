/*
 * Binds the store_content layout, a ConstraintLayout holding a navigation button, two title texts,
 * a tab bar, a no-network banner, a view flipper and three fragment containers. Callers either
 * inflate the layout or bind an existing tree. bind looks up the nine required children in a fixed
 * order, throws on the first absent one, and otherwise returns a binding whose fields reference
 * those views. The binding itself only holds the references and decides nothing about which page
 * is shown.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.NoNetworkBanner;

public final class StoreContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three FragmentContainerView fields are host views for fragments; this binding only
   * references them and adds no fragments to them.
   */
  @NonNull
  public final FragmentContainerView freePage;

  @NonNull
  public final ImageButton navButton;

  /**
   * NoNetworkBanner is an app view type. If the view under this id has another class, bind fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final NoNetworkBanner noNetworkBanner;

  @NonNull
  public final FragmentContainerView oneOffsPage;

  @NonNull
  public final FragmentContainerView subscriptionsPage;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleMessage;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Private; bind calls it only after each of the nine lookups has returned a view.
   */
  private StoreContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView freePage, @NonNull ImageButton navButton,
      @NonNull NoNetworkBanner noNetworkBanner, @NonNull FragmentContainerView oneOffsPage,
      @NonNull FragmentContainerView subscriptionsPage, @NonNull TabLayout tabBar,
      @NonNull TextView title, @NonNull TextView titleMessage, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.freePage = freePage;
    this.navButton = navButton;
    this.noNetworkBanner = noNetworkBanner;
    this.oneOffsPage = oneOffsPage;
    this.subscriptionsPage = subscriptionsPage;
    this.tabBar = tabBar;
    this.title = title;
    this.titleMessage = titleMessage;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens through the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.store_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreContentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the first missing view.
    int id;
    missingId: {
      id = R.id.freePage;
      FragmentContainerView freePage = ViewBindings.findChildViewById(rootView, id);
      if (freePage == null) {
        break missingId;
      }

      id = R.id.navButton;
      ImageButton navButton = ViewBindings.findChildViewById(rootView, id);
      if (navButton == null) {
        break missingId;
      }

      id = R.id.noNetworkBanner;
      NoNetworkBanner noNetworkBanner = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkBanner == null) {
        break missingId;
      }

      id = R.id.oneOffsPage;
      FragmentContainerView oneOffsPage = ViewBindings.findChildViewById(rootView, id);
      if (oneOffsPage == null) {
        break missingId;
      }

      id = R.id.subscriptionsPage;
      FragmentContainerView subscriptionsPage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsPage == null) {
        break missingId;
      }

      id = R.id.tabBar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout id is title_message while the field is titleMessage, so a lookup error reports
      // the underscored name.
      id = R.id.title_message;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the ConstraintLayout cast throws
      // ClassCastException for any other root.
      return new StoreContentBinding((ConstraintLayout) rootView, freePage, navButton,
          noNetworkBanner, oneOffsPage, subscriptionsPage, tabBar, title, titleMessage, viewFlipper);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
