/*
 * FrameLayout base for SettingsOverlayView that supplies its injected fields once construction
 * finishes. Each constructor forwards to the FrameLayout constructor of the same shape and then
 * calls inject, except in a layout editor preview, which isInEditMode detects. The component is
 * reached through componentManager, which creates a ViewComponentManager the first time it is
 * asked and keeps it. inject casts that component to SettingsOverlayView_GeneratedInjector and
 * passes this view in as a SettingsOverlayView.
 */
package com.dalvavel.concepts.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsOverlayView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Set just before the injector call, so inject fills the fields at most once for each view.
   */
  private boolean injected;

  Hilt_SettingsOverlayView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_SettingsOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_SettingsOverlayView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_SettingsOverlayView(Context context, AttributeSet attrs, int defStyleAttr,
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
    // A subclass can override this to return another manager; it is consulted only once, when
    // componentManager still holds null.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException unless the component implements
      // SettingsOverlayView_GeneratedInjector.
      SettingsOverlayView_GeneratedInjector injector = (SettingsOverlayView_GeneratedInjector) generatedComponent();
      injector.injectSettingsOverlayView(UnsafeCasts.<SettingsOverlayView>unsafeCast(this));
    }
  }
}
