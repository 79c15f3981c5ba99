/*
 * Base FrameLayout for PurchaseReminderView that runs field injection while the view is being
 * constructed. Each constructor calls inject unless the view is in edit mode, where layout tools
 * render it with no component. inject gets the component through a ViewComponentManager that is
 * created on first use. It casts the component to PurchaseReminderView_GeneratedInjector and
 * passes this view, cast to the subclass.
 */
package com.dalvavel.concepts.reminder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PurchaseReminderView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Set before the injection call, so any later or re-entrant inject call returns at once and
   * injection happens at most once per instance.
   */
  private boolean injected;

  Hilt_PurchaseReminderView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_PurchaseReminderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_PurchaseReminderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_PurchaseReminderView(Context context, AttributeSet attrs, int defStyleAttr,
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
   * Can be overridden to supply another manager. componentManager calls it only once per instance,
   * on first use.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created lazily, normally during the constructor's inject call, but not at all in edit mode
    // unless generatedComponent is called.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // The unchecked cast below needs this object to really be a PurchaseReminderView. Otherwise
    // the injector method receives an object of the wrong type.
    if (!injected) {
      injected = true;
      ((PurchaseReminderView_GeneratedInjector) generatedComponent()).injectPurchaseReminderView(
          UnsafeCasts.<PurchaseReminderView>unsafeCast(this));
    }
  }
}
