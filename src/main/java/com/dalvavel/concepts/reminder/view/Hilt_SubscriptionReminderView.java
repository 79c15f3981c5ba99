/*
 * Base FrameLayout for SubscriptionReminderView that fills in its dependencies as soon as it is
 * constructed. Each constructor passes its arguments to FrameLayout and then calls inject, unless
 * the view is being drawn in a layout editor. inject gets the component from a lazily created
 * ViewComponentManager, casts it to SubscriptionReminderView_GeneratedInjector, and hands over
 * this view, cast to the subclass, to be populated.
 */
package com.dalvavel.concepts.reminder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SubscriptionReminderView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Limits inject to one pass per instance, even if it is called again after construction.
   */
  private boolean injected = false;

  Hilt_SubscriptionReminderView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_SubscriptionReminderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_SubscriptionReminderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_SubscriptionReminderView(Context context, AttributeSet attrs, int defStyleAttr,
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
    // Built on first request and then cached, so every later call returns the same manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a re-entrant call during injection returns without injecting
      // twice.
      injected = true;
      ((SubscriptionReminderView_GeneratedInjector) generatedComponent()).injectSubscriptionReminderView(UnsafeCasts.<SubscriptionReminderView>unsafeCast(this));
    }
  }
}
