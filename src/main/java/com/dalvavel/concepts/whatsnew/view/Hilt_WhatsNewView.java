/*
 * Base FrameLayout that fills its WhatsNewView subclass's dependencies from a Hilt view component
 * during construction. Each constructor runs super first, then calls inject unless the view is in
 * edit mode, so layout previews skip injection. inject gets the component through
 * componentManager, which builds and caches a ViewComponentManager on first use. It then casts the
 * component to WhatsNewView_GeneratedInjector and passes itself as a WhatsNewView, with the
 * injected flag stopping repeat calls from injecting twice.
 */
package com.dalvavel.concepts.whatsnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WhatsNewView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_WhatsNewView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_WhatsNewView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_WhatsNewView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_WhatsNewView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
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
   * Called by componentManager only while no manager is cached; an override decides which manager
   * every later lookup uses.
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
      ((WhatsNewView_GeneratedInjector) generatedComponent()).injectWhatsNewView(UnsafeCasts.<WhatsNewView>unsafeCast(this));
    }
  }
}
