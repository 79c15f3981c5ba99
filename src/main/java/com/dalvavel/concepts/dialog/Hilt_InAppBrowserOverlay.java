/*
 * Injects InAppBrowserOverlay's fields during construction on top of MoveableOverlay. Each of the
 * three constructors passes its arguments and the Overlay root to the matching super constructor,
 * then calls inject unless isInEditMode is true. This class keeps no component manager of its own;
 * inject reads the component from the view itself.
 */
package com.dalvavel.concepts.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvavel.concepts.controls.MoveableOverlay;
import com.dalvavel.concepts.layout.Overlay;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InAppBrowserOverlay extends MoveableOverlay {
  /**
   * Keeps inject from running twice, for example if a caller invokes the overridden inject again
   * after construction.
   */
  private boolean injected;

  Hilt_InAppBrowserOverlay(Context context, AttributeSet attrs, int defStyleAttr,
      Overlay root) {
    super(context, attrs, defStyleAttr, root);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_InAppBrowserOverlay(Context context, Overlay root) {
    super(context, root);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_InAppBrowserOverlay(Context context, AttributeSet attrs,
      Overlay root) {
    super(context, attrs, root);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      // Casts this to GeneratedComponentManagerHolder, which works only if the actual view object
      // implements that interface; otherwise a ClassCastException is thrown.
      InAppBrowserOverlay_GeneratedInjector injector = (InAppBrowserOverlay_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
      injector.injectInAppBrowserOverlay(UnsafeCasts.<InAppBrowserOverlay>unsafeCast(this));
    }
  }
}
