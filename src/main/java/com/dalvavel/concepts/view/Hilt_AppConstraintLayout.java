/*
 * Base ConstraintLayout that injects the dependencies of an AppConstraintLayout while it is being
 * constructed. Each constructor calls the super constructor and then inject, unless the view is in
 * edit mode. inject looks up the view's Hilt component through a ViewComponentManager created on
 * first use and asks that component to inject this object. The injected flag limits this to one
 * run per instance.
 */
package com.dalvavel.concepts.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppConstraintLayout extends ConstraintLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_AppConstraintLayout(Context context) {
    super(context);
    // Layout editors build views in edit mode, where no Hilt component can be reached, so
    // injection is skipped and the injected fields stay null there.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AppConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AppConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AppConstraintLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false );
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on first use because inject already needs it inside the constructor; after that the
    // same manager is reused.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The cast of this to AppConstraintLayout succeeds only when the runtime object is an
      // AppConstraintLayout, so this base serves that class alone.
      injected = true;
      ((AppConstraintLayout_GeneratedInjector) generatedComponent()).injectAppConstraintLayout(((AppConstraintLayout) UnsafeCasts.<AppConstraintLayout>unsafeCast(this)));
    }
  }
}
