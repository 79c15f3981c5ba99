/*
 * Base view for BrushesGalleryOverlay that injects its dependencies as soon as any constructor
 * finishes the FrameLayout setup. Injection goes through a ViewComponentManager created on first
 * use. Its component is cast to the injector interface and given this view. An injected flag makes
 * any later inject() call do nothing.
 */
package com.dalvavel.concepts.brushes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BrushesGalleryOverlay extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_BrushesGalleryOverlay(Context context) {
    super(context);
    // Injection is skipped in the layout editor preview, where isInEditMode() is true, so the
    // injected fields stay unset there.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_BrushesGalleryOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_BrushesGalleryOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_BrushesGalleryOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    // Called once, on the first componentManager() call. Subclasses can override it to supply a
    // different manager.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so an inject() call made again during injection returns
      // at once.
      injected = true;
      ((BrushesGalleryOverlay_GeneratedInjector) generatedComponent()).injectBrushesGalleryOverlay(UnsafeCasts.<BrushesGalleryOverlay>unsafeCast(this));
    }
  }
}
