/*
 * Binds the views of the accept_share_overlay_content layout into typed fields. inflate expands
 * the layout without attaching it, adds it to the parent only when asked, and passes the root to
 * bind. bind uses the root LinearLayout itself as acceptShareContainer, then looks up four child
 * views by id in a fixed order: closeBtn, dialog_top_bar, infoBtn, tabBar. The first view not
 * found stops the search, and its resource name goes into a NullPointerException. The binding is
 * built only when all four are found.
 */
package com.dalvavel.concepts.sharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalvavel.concepts.sharing.R;

public final class AcceptShareOverlayContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout acceptShareContainer;

  public final ImageButton closeBtn;

  public final FrameLayout dialogTopBar;

  public final ImageButton infoBtn;

  public final TabLayout tabBar;

  private AcceptShareOverlayContentBinding(LinearLayout rootView,
      LinearLayout acceptShareContainer, ImageButton closeBtn,
      FrameLayout dialogTopBar, ImageButton infoBtn,
      TabLayout tabBar) {
    this.rootView = rootView;
    this.acceptShareContainer = acceptShareContainer;
    this.closeBtn = closeBtn;
    this.dialogTopBar = dialogTopBar;
    this.infoBtn = infoBtn;
    this.tabBar = tabBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AcceptShareOverlayContentBinding inflate(LayoutInflater inflater) {
    // With no parent, the root comes back detached, and no parent layout params are generated for
    // it.
    return inflate(inflater, null, false);
  }

  public static AcceptShareOverlayContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so inflate returns the layout's own root rather
    // than the parent. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.accept_share_overlay_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the first cast throws ClassCastException before any lookup
   * is made.
   */
  public static AcceptShareOverlayContentBinding bind(View rootView) {
    // The root view doubles as the container.
    LinearLayout acceptShareContainer = (LinearLayout) rootView;

    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_top_bar;
      FrameLayout dialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopBar == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.tabBar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      return new AcceptShareOverlayContentBinding((LinearLayout) rootView, acceptShareContainer,
          closeBtn, dialogTopBar, infoBtn, tabBar);
    }
    // Example: if closeBtn and dialog_top_bar are found but infoBtn is not, id is still
    // R.id.infoBtn here, so the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
