/*
 * Base FrameLayout for NewsletterSignupOverlay that injects the overlay's fields right after
 * construction. Every constructor forwards to the FrameLayout constructor of the same shape and
 * then calls inject, except in a layout editor preview where isInEditMode is true. inject runs
 * once, guarded by the injected flag. It takes the component from a ViewComponentManager that
 * componentManager creates on first use and then keeps, casts it to
 * NewsletterSignupOverlay_GeneratedInjector, and passes this view in.
 */
package com.dalvavel.concepts.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewsletterSignupOverlay extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Flips to true before the injector runs, so a second inject call returns without touching the
   * fields.
   */
  private boolean injected;

  Hilt_NewsletterSignupOverlay(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_NewsletterSignupOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_NewsletterSignupOverlay(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_NewsletterSignupOverlay(Context context, AttributeSet attrs, int defStyleAttr,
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
    if (componentManager == null) {
      // Lazily creates the manager through the overridable createComponentManager and keeps it, so
      // generatedComponent always goes through the same manager.
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // A ClassCastException here means the component for this view does not implement
      // NewsletterSignupOverlay_GeneratedInjector.
      NewsletterSignupOverlay_GeneratedInjector injector = (NewsletterSignupOverlay_GeneratedInjector) generatedComponent();
      injector.injectNewsletterSignupOverlay(UnsafeCasts.<NewsletterSignupOverlay>unsafeCast(this));
    }
  }
}
