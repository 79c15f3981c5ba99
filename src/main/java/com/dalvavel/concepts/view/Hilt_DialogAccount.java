/*
 * Base FrameLayout that gives a DialogAccount its dependencies during construction. Each
 * constructor runs the FrameLayout constructor and then, unless in edit mode, calls inject. inject
 * reaches the Hilt component through a ViewComponentManager made on first use and asks it to
 * inject this view, at most once per instance.
 */
package com.dalvavel.concepts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogAccount extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Its initializer runs after the super constructor returns and before the constructor body calls
   * inject, so the first inject always goes ahead.
   */
  private boolean injected = false;

  Hilt_DialogAccount(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_DialogAccount(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_DialogAccount(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_DialogAccount(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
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
    // Passing false asks for a component without fragment bindings, so the view does not need to
    // sit inside a fragment.
    return new ViewComponentManager(this, false );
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
      ((DialogAccount_GeneratedInjector) generatedComponent()).injectDialogAccount(((DialogAccount) UnsafeCasts.<DialogAccount>unsafeCast(this)));
    }
  }
}
