/*
 * Base FrameLayout for GalleryMainPane that injects its fields during construction. Each
 * constructor calls inject unless the view is in edit mode. inject gets the component from a
 * lazily created ViewComponentManager, casts it to GalleryMainPane_GeneratedInjector and passes
 * this view in. Since this runs inside the super constructor chain, injected fields are set before
 * the GalleryMainPane constructor body runs.
 */
package com.dalvavel.concepts.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GalleryMainPane extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_GalleryMainPane(Context context) {
    super(context);
    // isInEditMode is true in layout preview tools, where injection is skipped.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_GalleryMainPane(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_GalleryMainPane(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_GalleryMainPane(Context context, AttributeSet attrs, int defStyleAttr,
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
    // The manager is created on first use. A subclass overriding createComponentManager changes
    // what is built here.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // Setting the flag first makes any later call a no-op, so the view is injected at most once.
    if (!injected) {
      injected = true;
      GalleryMainPane_GeneratedInjector injector = (GalleryMainPane_GeneratedInjector) generatedComponent();
      GalleryMainPane _injector = UnsafeCasts.unsafeCast(this);
      injector.injectGalleryMainPane(_injector);
    }
  }
}
