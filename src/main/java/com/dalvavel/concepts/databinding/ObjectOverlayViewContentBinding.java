/*
 * Gives typed access to the close and info buttons, the Compose host view, the top bar frame and
 * the tab bar in the object_overlay_view_content layout, whose root must be a LinearLayout. Both
 * inflate overloads create the layout without attaching it, add it to parent only when asked, and
 * then call bind. bind finds each child by id and builds the binding, or throws naming the first
 * view that is absent.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalvavel.concepts.R;

public final class ObjectOverlayViewContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout dialogTopBar;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final TabLayout tabBar;

  private ObjectOverlayViewContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull ComposeView composeView,
      @NonNull FrameLayout dialogTopBar, @NonNull ImageButton infoBtn, @NonNull TabLayout tabBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.composeView = composeView;
    this.dialogTopBar = dialogTopBar;
    this.infoBtn = infoBtn;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectOverlayViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectOverlayViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so the inflater uses parent only to build the root's LayoutParams;
    // attaching is done separately by addView, so the inflated root itself is what gets bound.
    View root = inflater.inflate(R.layout.object_overlay_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectOverlayViewContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order closeBtn, composeView, dialog_top_bar, infoBtn, tabBar; the first
    // null leaves id on that view and jumps to the exception.
    missingId: {
      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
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

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new ObjectOverlayViewContentBinding((LinearLayout) rootView, closeBtn, composeView,
          dialogTopBar, infoBtn, tabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
