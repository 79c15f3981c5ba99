/*
 * Injects a GalleryOverlaysContainerView's dependencies as soon as it is constructed, except in
 * edit mode. The component manager is created lazily and supplies a component that is cast to
 * GalleryOverlaysContainerView_GeneratedInjector, whose method receives this view.
 */
package com.dalvavel.concepts.controls;

import android.content.Context;
import android.util.AttributeSet;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GalleryOverlaysContainerView extends OverlaysContainerView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_GalleryOverlaysContainerView(Context context) {
    super(context);
    // Skipped in edit mode, which layout previews use.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_GalleryOverlaysContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_GalleryOverlaysContainerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // Subclasses can override this to supply a different manager.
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
    // The flag makes inject do its work once even if a subclass calls it again; the unchecked cast
    // needs this object to be a GalleryOverlaysContainerView.
    if (!injected) {
      injected = true;
      ((GalleryOverlaysContainerView_GeneratedInjector) generatedComponent()).injectGalleryOverlaysContainerView(UnsafeCasts.<GalleryOverlaysContainerView>unsafeCast(this));
    }
  }
}
