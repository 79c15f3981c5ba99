/*
 * Base view for MoveableOverlay that injects its fields as soon as it is constructed. Each of the
 * four FrameLayout constructors calls inject unless the view is in edit mode. inject reaches the
 * component through componentManager, which builds a ViewComponentManager on first use and reuses
 * it afterwards. It then casts the component to MoveableOverlay_GeneratedInjector and passes this
 * view in. The injected flag turns every later call into a no-op.
 */
package com.dalvavel.concepts.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MoveableOverlay extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Set before the injector runs, so if the injector calls inject again, that call does nothing.
   */
  private boolean injected = false;

  Hilt_MoveableOverlay(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MoveableOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MoveableOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MoveableOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
    // Lazy creation means edit-mode views, which skip inject, never build a manager unless
    // something else asks for one.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MoveableOverlay_GeneratedInjector) generatedComponent()).injectMoveableOverlay(UnsafeCasts.<MoveableOverlay>unsafeCast(this));
    }
  }
}
