/*
 * A base for AccountSignedOutView, built on AccountBaseView, that performs Hilt field injection
 * from its constructors. After the AccountBaseView constructor returns, each constructor runs
 * inject unless in edit mode. inject reaches the component through a lazily created
 * ViewComponentManager, casts it to the AccountSignedOutView injector and injects this view at
 * most once.
 */
package com.dalvavel.concepts.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccountSignedOutView extends AccountBaseView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_AccountSignedOutView(Context context) {
    // The superclass constructor runs before inject, so any code it executes sees injected fields
    // such as termsPrivacyListener still null.
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AccountSignedOutView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AccountSignedOutView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_AccountSignedOutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
   * Creates the ComponentManager that will be used by {@link #generatedComponent()}.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on first request and reused, so every later generatedComponent call goes to the same
    // manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AccountSignedOutView_GeneratedInjector injector = ((AccountSignedOutView_GeneratedInjector) generatedComponent());
      injector.injectAccountSignedOutView(
          UnsafeCasts.<AccountSignedOutView>unsafeCast(this));
    }
  }
}
