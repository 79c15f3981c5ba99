/*
 * Base for a FrameLayout view that injects its own dependencies once its super constructor
 * returns. Each of the four constructors calls the matching FrameLayout constructor and then
 * inject(), unless the view is in edit mode. inject() gets the component from a cached
 * ViewComponentManager, casts it to ExportBackgroundView_GeneratedInjector and passes this object
 * cast to ExportBackgroundView. Only classes in this package can extend it, because its
 * constructors are package-private.
 */
package com.dalvavel.concepts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ExportBackgroundView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_ExportBackgroundView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ExportBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ExportBackgroundView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ExportBackgroundView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Overridable so a subclass can supply a different manager. componentManager() calls it only
   * while no manager is cached, so it runs at most once per view.
   */
  protected ViewComponentManager createComponentManager() {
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
    if (!injected) {
      injected = true;
      ((ExportBackgroundView_GeneratedInjector) generatedComponent()).injectExportBackgroundView(UnsafeCasts.<ExportBackgroundView>unsafeCast(this));
    }
  }
}
