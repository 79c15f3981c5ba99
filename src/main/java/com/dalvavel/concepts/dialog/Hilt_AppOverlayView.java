/*
 * Base FrameLayout for AppOverlayView that obtains its dependencies while it is being constructed.
 * Each constructor forwards to the matching FrameLayout constructor and then calls inject, except
 * when isInEditMode reports a layout editor preview. inject asks componentManager for the
 * component, and componentManager builds a ViewComponentManager lazily on first use. The component
 * is then cast to AppOverlayView_GeneratedInjector and handed this view as an AppOverlayView.
 */
package com.dalvavel.concepts.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppOverlayView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Set before injecting, so later calls to inject, for example from a subclass, do nothing.
   */
  private boolean injected;

  Hilt_AppOverlayView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AppOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AppOverlayView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AppOverlayView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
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
    // The manager is created on the first call and reused afterward, so every later call returns
    // the same instance.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // This cast fails with ClassCastException unless the component behind this view implements
      // AppOverlayView_GeneratedInjector.
      AppOverlayView_GeneratedInjector injector = (AppOverlayView_GeneratedInjector) generatedComponent();
      // unsafeCast only changes the static type; the object must really be an AppOverlayView for
      // the injected fields to exist.
      injector.injectAppOverlayView(UnsafeCasts.<AppOverlayView>unsafeCast(this));
    }
  }
}
