/*
 * A FrameLayout base that, once constructed outside layout edit mode, gets its dependencies
 * injected into the OnboardingAccountScreen subclass. Each constructor calls inject() after
 * super(). inject() asks componentManager() for the generated component, and that manager is
 * created lazily on first use. The component is cast to OnboardingAccountScreen_GeneratedInjector
 * and handed this view, cast to OnboardingAccountScreen.
 */
package com.dalvavel.concepts.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt class. */
public abstract class Hilt_OnboardingAccountScreen extends FrameLayout implements GeneratedComponentManagerHolder {
  /**
   * Null until componentManager() first runs, which during construction happens inside inject().
   */
  private ViewComponentManager componentManager;

  /**
   * Guards inject() so a repeated call, for example from a subclass, injects only once.
   */
  private boolean injected;

  Hilt_OnboardingAccountScreen(Context context) {
    super(context);
    // Edit mode is true in layout preview tools, where no component is available, so injection is
    // skipped there.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_OnboardingAccountScreen(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_OnboardingAccountScreen(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_OnboardingAccountScreen(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
      return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Subclasses can supply a different manager by overriding createComponentManager(), which is
    // called at most once.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a re-entrant inject() call during injection
      // returns immediately.
      injected = true;
      ((OnboardingAccountScreen_GeneratedInjector) generatedComponent()).injectOnboardingAccountScreen(UnsafeCasts.<OnboardingAccountScreen>unsafeCast(this));
    }
  }
}
