/*
 * Binds the search results panel to typed fields for its eleven child views: the top bar, search
 * box, tabs, results flipper, progress indicator, results list, empty message, banner and
 * outside-touch detector. inflate puts the layout's views into a required parent and then binds
 * that parent, so the binding's root is the caller's container. bind looks up all eleven ids in a
 * fixed order. It returns a binding only if every lookup succeeds, and otherwise throws an
 * exception naming the first id not found. Fields are final and are set once by the private
 * constructor.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.dalvavel.concepts.gallery.FixedSearchView;
import com.dalvavel.concepts.gallery.R;
import com.dalvavel.concepts.gallery.view.IndexingActiveBanner;
import com.dalvavel.concepts.view.TouchThroughFrameLayout;

public final class SearchResultsPanelContentBinding implements ViewBinding {
  /**
   * This holds whatever view was passed to bind. When the binding comes from inflate, that is the
   * caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final FrameLayout dialogTopBar;

  @NonNull
  public final FixedSearchView fixedSearchView;

  @NonNull
  public final IndexingActiveBanner indexingActiveBanner;

  /**
   * The layout id for this view is no_search_results_message, while the field uses the camel-case
   * form.
   */
  @NonNull
  public final TextView noSearchResultsMessage;

  @NonNull
  public final TouchThroughFrameLayout outsideTouchDetector;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final ViewFlipper searchResultsFlipper;

  @NonNull
  public final CircularProgressIndicator searchResultsInProgress;

  @NonNull
  public final RecyclerView searchResultsRecycler;

  @NonNull
  public final TabLayout tabBar;

  /**
   * The parameter order matches the lookup order in bind. A new view must be added to both, and to
   * the fields, in matching positions.
   */
  private SearchResultsPanelContentBinding(@NonNull View rootView, @NonNull ImageButton closeBtn,
      @NonNull FrameLayout dialogTopBar, @NonNull FixedSearchView fixedSearchView,
      @NonNull IndexingActiveBanner indexingActiveBanner,
      @NonNull TextView noSearchResultsMessage,
      @NonNull TouchThroughFrameLayout outsideTouchDetector, @NonNull LinearLayout panel,
      @NonNull ViewFlipper searchResultsFlipper,
      @NonNull CircularProgressIndicator searchResultsInProgress,
      @NonNull RecyclerView searchResultsRecycler, @NonNull TabLayout tabBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialogTopBar = dialogTopBar;
    this.fixedSearchView = fixedSearchView;
    this.indexingActiveBanner = indexingActiveBanner;
    this.noSearchResultsMessage = noSearchResultsMessage;
    this.outsideTouchDetector = outsideTouchDetector;
    this.panel = panel;
    this.searchResultsFlipper = searchResultsFlipper;
    this.searchResultsInProgress = searchResultsInProgress;
    this.searchResultsRecycler = searchResultsRecycler;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout is inflated into an existing
   * container.
   */
  @NonNull
  public static SearchResultsPanelContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the layout's views to parent and returns parent, which is why bind receives
    // parent and not a new root.
    inflater.inflate(R.layout.search_results_panel_content, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchResultsPanelContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup records its id before searching, so a break carries the failing id out of the
    // block. The order is closeBtn, dialogTopBar, fixedSearchView, indexingActiveBanner,
    // no_search_results_message, outsideTouchDetector, panel, searchResultsFlipper,
    // searchResultsInProgress, searchResultsRecycler, tabBar. For example, if panel and tabBar are
    // both missing, the message names panel.
    missingId: {
      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialogTopBar;
      FrameLayout dialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopBar == null) {
        break missingId;
      }

      id = R.id.fixedSearchView;
      FixedSearchView fixedSearchView = ViewBindings.findChildViewById(rootView, id);
      if (fixedSearchView == null) {
        break missingId;
      }

      id = R.id.indexingActiveBanner;
      IndexingActiveBanner indexingActiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (indexingActiveBanner == null) {
        break missingId;
      }

      // This lookup uses the underscored id, so a missing view is reported as
      // no_search_results_message, not noSearchResultsMessage.
      id = R.id.no_search_results_message;
      TextView noSearchResultsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsMessage == null) {
        break missingId;
      }

      id = R.id.outsideTouchDetector;
      TouchThroughFrameLayout outsideTouchDetector = ViewBindings.findChildViewById(rootView, id);
      if (outsideTouchDetector == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.searchResultsFlipper;
      ViewFlipper searchResultsFlipper = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsFlipper == null) {
        break missingId;
      }

      id = R.id.searchResultsInProgress;
      CircularProgressIndicator searchResultsInProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsInProgress == null) {
        break missingId;
      }

      id = R.id.searchResultsRecycler;
      RecyclerView searchResultsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecycler == null) {
        break missingId;
      }

      id = R.id.tabBar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // The root is passed uncast, since this binding accepts any View as root.
      return new SearchResultsPanelContentBinding(rootView, closeBtn, dialogTopBar, fixedSearchView,
          indexingActiveBanner, noSearchResultsMessage, outsideTouchDetector, panel,
          searchResultsFlipper, searchResultsInProgress, searchResultsRecycler, tabBar);
    }
    // This is reached only after a break. getResourceName gives the package:type/entry form of the
    // id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
