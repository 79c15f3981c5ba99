/*
 * FrameLayout base class for ParallaxBackgroundView that injects its dependencies from the view's
 * Hilt component while it is being constructed. All four constructors call inject, except when
 * isInEditMode reports a layout-editor preview. The component manager is created lazily on first
 * use. The injected flag limits injection to one time per instance.
 */
package com.dalvavel.concepts.store.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ParallaxBackgroundView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_ParallaxBackgroundView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ParallaxBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ParallaxBackgroundView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  @TargetApi(21)
  Hilt_ParallaxBackgroundView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  /**
   * @return the generated component.
   */
  @Override public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // Hilt reads the false argument as "no fragment bindings", so the component for this view is
    // built without fragment-level bindings. Subclasses may override this method to supply a
    // different manager.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // This runs on the first call, which is normally inject during construction. Every later call
    // returns the same manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // The flag is set before the injector runs, so a repeated call, or one made during injection,
    // does not inject a second time.
    if (!injected) {
      injected = true;
      ((ParallaxBackgroundView_GeneratedInjector) generatedComponent()).injectParallaxBackgroundView(UnsafeCasts.<ParallaxBackgroundView>unsafeCast(this));
    }
  }
}
