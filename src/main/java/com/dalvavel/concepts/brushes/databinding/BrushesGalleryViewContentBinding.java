/*
 * Gives typed access to the brushes_gallery_view_content layout. Its LinearLayout root holds a
 * preview image, a gallery list, close and info buttons, a top bar frame, a divider, a no-network
 * banner and a tab bar. inflate builds the tree and hands it to bind, which resolves the eight
 * children one at a time in declaration order. bind returns a binding only when all eight are
 * present, and otherwise throws NullPointerException naming the first missing ID.
 */
package com.dalvavel.concepts.brushes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalvavel.concepts.brushes.R;
import com.dalvavel.concepts.brushes.view.BrushesGalleryListView;
import com.dalvavel.concepts.view.NoNetworkBanner;
import com.dalvavel.concepts.view.RatioImageView;

public final class BrushesGalleryViewContentBinding implements ViewBinding {
  public final RatioImageView brushPreviewImage;

  public final BrushesGalleryListView brushesGalleryListView;

  public final ImageButton closeBtn;

  public final FrameLayout dialogTopBar;

  public final View divider;

  public final ImageButton infoBtn;

  public final NoNetworkBanner noNetworkBanner;

  public final TabLayout tabBar;

  private final LinearLayout rootView;

  private BrushesGalleryViewContentBinding(LinearLayout rootView, RatioImageView brushPreviewImage,
      BrushesGalleryListView brushesGalleryListView, ImageButton closeBtn,
      FrameLayout dialogTopBar, View divider, ImageButton infoBtn, NoNetworkBanner noNetworkBanner,
      TabLayout tabBar) {
    this.rootView = rootView;
    this.brushPreviewImage = brushPreviewImage;
    this.brushesGalleryListView = brushesGalleryListView;
    this.closeBtn = closeBtn;
    this.dialogTopBar = dialogTopBar;
    this.divider = divider;
    this.infoBtn = infoBtn;
    this.noNetworkBanner = noNetworkBanner;
    this.tabBar = tabBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BrushesGalleryViewContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrushesGalleryViewContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while forcing attachToParent false lets the root take the parent's layout
    // params. The parent must be non-null whenever attachToParent is true, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.brushes_gallery_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrushesGalleryViewContentBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so after any break the variable names exactly the view
    // that was not found.
    missingId: {
      id = R.id.brushPreviewImage;
      RatioImageView brushPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (brushPreviewImage == null) {
        break missingId;
      }

      id = R.id.brushesGalleryListView;
      BrushesGalleryListView brushesGalleryListView = ViewBindings.findChildViewById(rootView, id);
      if (brushesGalleryListView == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The lookup uses the ID dialog_top_bar while the field is dialogTopBar, so renaming the ID
      // in the layout means changing this line.
      id = R.id.dialog_top_bar;
      FrameLayout dialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.noNetworkBanner;
      NoNetworkBanner noNetworkBanner = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkBanner == null) {
        break missingId;
      }

      id = R.id.tabBar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // All eight views are non-null at this point. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new BrushesGalleryViewContentBinding((LinearLayout) rootView, brushPreviewImage,
          brushesGalleryListView, closeBtn, dialogTopBar, divider, infoBtn, noNetworkBanner, tabBar);
    }
    // Reached only by a break. The message carries the full resource name from getResourceName:
    // the package, type and entry of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
