/*
 * Base view for StoreOverlayView with the same shape as the MoveableOverlay base. Every
 * constructor first lets FrameLayout set up the view, then calls inject when not in edit mode.
 * generatedComponent goes through componentManager, which creates its ViewComponentManager once
 * and keeps it in a field. inject casts that component to StoreOverlayView_GeneratedInjector and
 * injects this view. The injected flag limits injection to one run per instance.
 */
package com.dalvavel.concepts.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StoreOverlayView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Flipped to true before injection starts, so even a failed injection is not retried by a later
   * call.
   */
  private boolean injected = false;

  Hilt_StoreOverlayView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_StoreOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_StoreOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_StoreOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on first request and reused by every later call, so all lookups on this view share
    // one manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((StoreOverlayView_GeneratedInjector) generatedComponent()).injectStoreOverlayView(UnsafeCasts.<StoreOverlayView>unsafeCast(this));
    }
  }
}
