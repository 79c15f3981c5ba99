/*
 * Ties the canvas fragment layout, whose root is a CanvasView, to eleven descendant views plus the
 * root itself. inflate creates the tree and passes the root to bind, which looks up the surface,
 * touch-blocker, menu, text-entry, import, notification, overlay, dismiss-container and toggle
 * views by id in a fixed order. A missing descendant stops the lookups and raises a
 * NullPointerException naming its resource. Success returns an immutable holder whose fields stay
 * valid as long as the view tree does.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.controls.CanvasOverlaysContainerView;
import com.dalvavel.concepts.controls.view.ToolModeToggleView;
import com.dalvavel.concepts.core.AppCanvasSurfaceView;
import com.dalvavel.concepts.dialog.EnterTextCrosshairView;
import com.dalvavel.concepts.dialog.EnterTextDialogView;
import com.dalvavel.concepts.importsupport.ImportImagesView;
import com.dalvavel.concepts.view.CanvasView;
import com.dalvavel.concepts.view.ContextMenuView;
import com.dalvavel.concepts.view.NotificationView;
import com.dalvavel.concepts.view.TapToDismissContainerView;
import com.dalvavel.concepts.view.TouchInterceptorFrameLayout;

public final class FragmentCanvasBinding implements ViewBinding {
  /**
   * This is the same object as canvasView; both come from casting the view passed to bind.
   */
  @NonNull
  private final CanvasView rootView;

  @NonNull
  public final AppCanvasSurfaceView canvasSurfaceView;

  @NonNull
  public final TouchInterceptorFrameLayout canvasTouchBlocker;

  /**
   * Exposes the root under its own field; unlike the other public fields, it is not found by an id
   * lookup.
   */
  @NonNull
  public final CanvasView canvasView;

  @NonNull
  public final ContextMenuView contextMenuView;

  @NonNull
  public final ImageButton distractionFreeModeOff;

  @NonNull
  public final EnterTextCrosshairView enterTextCrosshairsView;

  @NonNull
  public final EnterTextDialogView enterTextView;

  @NonNull
  public final ImportImagesView importImages;

  @NonNull
  public final NotificationView notificationView;

  @NonNull
  public final CanvasOverlaysContainerView overlaysContainer;

  @NonNull
  public final TapToDismissContainerView tapToDismissContainer;

  @NonNull
  public final ToolModeToggleView toolTypeToggleView;

  /**
   * The constructor is private, so instances come only from bind, after each looked-up view has
   * been found non-null.
   */
  private FragmentCanvasBinding(@NonNull CanvasView rootView,
      @NonNull AppCanvasSurfaceView canvasSurfaceView,
      @NonNull TouchInterceptorFrameLayout canvasTouchBlocker, @NonNull CanvasView canvasView,
      @NonNull ContextMenuView contextMenuView, @NonNull ImageButton distractionFreeModeOff,
      @NonNull EnterTextCrosshairView enterTextCrosshairsView,
      @NonNull EnterTextDialogView enterTextView, @NonNull ImportImagesView importImages,
      @NonNull NotificationView notificationView,
      @NonNull CanvasOverlaysContainerView overlaysContainer,
      @NonNull TapToDismissContainerView tapToDismissContainer,
      @NonNull ToolModeToggleView toolTypeToggleView) {
    this.rootView = rootView;
    this.canvasSurfaceView = canvasSurfaceView;
    this.canvasTouchBlocker = canvasTouchBlocker;
    this.canvasView = canvasView;
    this.contextMenuView = contextMenuView;
    this.distractionFreeModeOff = distractionFreeModeOff;
    this.enterTextCrosshairsView = enterTextCrosshairsView;
    this.enterTextView = enterTextView;
    this.importImages = importImages;
    this.notificationView = notificationView;
    this.overlaysContainer = overlaysContainer;
    this.tapToDismissContainer = tapToDismissContainer;
    this.toolTypeToggleView = toolTypeToggleView;
  }

  @Override
  @NonNull
  public CanvasView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout file are not applied until the
    // caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false so that inflate returns the CanvasView root rather than
    // parent, which is what bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCanvasBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Breaking out of this block jumps to the error path, where id still names the view whose
    // lookup just failed.
    missingId: {
      // Lookups run in this order, so with several views missing the exception names the earliest.
      // If both importImages and toolTypeToggleView are absent, importImages is reported.
      id = R.id.canvasSurfaceView;
      AppCanvasSurfaceView canvasSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (canvasSurfaceView == null) {
        break missingId;
      }

      id = R.id.canvasTouchBlocker;
      TouchInterceptorFrameLayout canvasTouchBlocker = ViewBindings.findChildViewById(rootView, id);
      if (canvasTouchBlocker == null) {
        break missingId;
      }

      // The root itself serves as canvasView, so no lookup is done and id keeps the value set for
      // canvasTouchBlocker. A root that is not a CanvasView throws ClassCastException here, before
      // the remaining lookups run.
      CanvasView canvasView = (CanvasView) rootView;

      id = R.id.contextMenuView;
      ContextMenuView contextMenuView = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuView == null) {
        break missingId;
      }

      id = R.id.distractionFreeModeOff;
      // The declared type fixes the expected class; a view with this id but of another class
      // throws ClassCastException at this assignment instead of counting as missing.
      ImageButton distractionFreeModeOff = ViewBindings.findChildViewById(rootView, id);
      if (distractionFreeModeOff == null) {
        break missingId;
      }

      id = R.id.enterTextCrosshairsView;
      EnterTextCrosshairView enterTextCrosshairsView = ViewBindings.findChildViewById(rootView, id);
      if (enterTextCrosshairsView == null) {
        break missingId;
      }

      id = R.id.enterTextView;
      EnterTextDialogView enterTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterTextView == null) {
        break missingId;
      }

      id = R.id.importImages;
      ImportImagesView importImages = ViewBindings.findChildViewById(rootView, id);
      if (importImages == null) {
        break missingId;
      }

      id = R.id.notificationView;
      NotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.overlaysContainer;
      CanvasOverlaysContainerView overlaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlaysContainer == null) {
        break missingId;
      }

      id = R.id.tapToDismissContainer;
      TapToDismissContainerView tapToDismissContainer = ViewBindings.findChildViewById(rootView, id);
      if (tapToDismissContainer == null) {
        break missingId;
      }

      id = R.id.toolTypeToggleView;
      ToolModeToggleView toolTypeToggleView = ViewBindings.findChildViewById(rootView, id);
      if (toolTypeToggleView == null) {
        break missingId;
      }

      // rootView is cast again, which yields the object already held in canvasView, so the root
      // field and canvasView point to one view.
      return new FragmentCanvasBinding((CanvasView) rootView, canvasSurfaceView, canvasTouchBlocker,
          canvasView, contextMenuView, distractionFreeModeOff, enterTextCrosshairsView,
          enterTextView, importImages, notificationView, overlaysContainer, tapToDismissContainer,
          toolTypeToggleView);
    }
    // The qualified resource name, in the form package:id/name, is appended to the message before
    // the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
