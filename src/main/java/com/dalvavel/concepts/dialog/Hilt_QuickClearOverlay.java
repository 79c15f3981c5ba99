/*
 * Lets QuickClearOverlay, a FrameLayout, receive its dependencies from its component during
 * construction. All four constructors call the corresponding FrameLayout constructor first and
 * then inject, unless isInEditMode shows a layout editor preview. The component comes from a
 * ViewComponentManager that componentManager creates once on demand. inject casts the component to
 * QuickClearOverlay_GeneratedInjector and hands it this view as a QuickClearOverlay.
 */
package com.dalvavel.concepts.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_QuickClearOverlay extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Marks that injection has already happened, so repeated inject calls have no effect.
   */
  private boolean injected;

  Hilt_QuickClearOverlay(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_QuickClearOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_QuickClearOverlay(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_QuickClearOverlay(Context context, AttributeSet attrs, int defStyleAttr,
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
    // The null check means createComponentManager runs only the first time; every later call
    // returns the stored manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // The component must implement QuickClearOverlay_GeneratedInjector, or this cast throws
      // ClassCastException.
      QuickClearOverlay_GeneratedInjector injector = (QuickClearOverlay_GeneratedInjector) generatedComponent();
      injector.injectQuickClearOverlay(UnsafeCasts.<QuickClearOverlay>unsafeCast(this));
    }
  }
}
