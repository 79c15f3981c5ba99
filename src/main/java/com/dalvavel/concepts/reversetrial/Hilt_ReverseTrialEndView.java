/*
 * Base FrameLayout that fills a ReverseTrialEndView's injected members from the Hilt component
 * tied to this view. Each constructor runs the matching FrameLayout constructor and then calls
 * inject, except in the layout editor, where isInEditMode is true. inject asks componentManager
 * for the generated component, which is built lazily on first use, casts it to
 * ReverseTrialEndView_GeneratedInjector and passes this view in. The injected flag turns any later
 * call into a no-op.
 */
package com.dalvavel.concepts.reversetrial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReverseTrialEndView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_ReverseTrialEndView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ReverseTrialEndView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ReverseTrialEndView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ReverseTrialEndView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
    // Hilt reads false as "no fragment bindings", so the view's component is built from the
    // hosting activity's component.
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
    // The flag is set before injecting, so a repeat call from a subclass or constructor chain
    // cannot inject twice.
    if (!injected) {
      injected = true;
      ((ReverseTrialEndView_GeneratedInjector) generatedComponent()).injectReverseTrialEndView(UnsafeCasts.<ReverseTrialEndView>unsafeCast(this));
    }
  }
}
