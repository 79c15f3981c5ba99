/*
 * Gives FirstTimeSetupOverlay, a ConstraintLayout, access to its dependency component and performs
 * the one injection of its fields. Layout editor previews, detected through isInEditMode, skip
 * injection entirely, so the fields stay unset there. The component comes from a
 * ViewComponentManager that componentManager creates on first request and then keeps. inject casts
 * that component to FirstTimeSetupOverlay_GeneratedInjector and passes this view to it.
 */
package com.dalvavel.concepts.dialog;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for FirstTimeSetupOverlay. Every constructor injects fields immediately after the
 * ConstraintLayout super call completes.
 */
public abstract class Hilt_FirstTimeSetupOverlay extends ConstraintLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Starts false and flips to true at the first inject call, so fields are written only once per
   * view.
   */
  private boolean injected;

  Hilt_FirstTimeSetupOverlay(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_FirstTimeSetupOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_FirstTimeSetupOverlay(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_FirstTimeSetupOverlay(Context context, AttributeSet attrs, int defStyleAttr,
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

  /**
   * Protected so a subclass can supply its own manager; componentManager calls this at most once,
   * on the first request while the field is still null.
   */
  protected ViewComponentManager createComponentManager() {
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
      // Throws ClassCastException if the component does not implement
      // FirstTimeSetupOverlay_GeneratedInjector.
      FirstTimeSetupOverlay_GeneratedInjector injector = (FirstTimeSetupOverlay_GeneratedInjector) generatedComponent();
      injector.injectFirstTimeSetupOverlay(UnsafeCasts.<FirstTimeSetupOverlay>unsafeCast(this));
    }
  }
}
