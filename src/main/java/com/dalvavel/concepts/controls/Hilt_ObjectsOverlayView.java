/*
 * Base view for ObjectsOverlayView. Each constructor passes the Overlay up to MoveableOverlay,
 * then calls inject unless the view is in edit mode. The overriding inject reaches the component
 * by casting this to GeneratedComponentManagerHolder and injects it as an ObjectsOverlayView. Its
 * own private injected flag makes repeat calls return early.
 */
package com.dalvavel.concepts.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvavel.concepts.layout.Overlay;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ObjectsOverlayView extends MoveableOverlay {
  /**
   * Separate from the parent's flag of the same name; this one guards only this class's inject.
   */
  private boolean injected = false;

  Hilt_ObjectsOverlayView(Context context, AttributeSet attrs, int defStyle, Overlay overlay) {
    super(context, attrs, defStyle, overlay);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ObjectsOverlayView(Context context, Overlay overlay) {
    super(context, overlay);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ObjectsOverlayView(Context context, AttributeSet attrs, Overlay overlay) {
    super(context, attrs, overlay);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ObjectsOverlayView_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<ObjectsOverlayView>unsafeCast(this)).generatedComponent()).injectObjectsOverlayView(UnsafeCasts.<ObjectsOverlayView>unsafeCast(this));
    }
  }
}
