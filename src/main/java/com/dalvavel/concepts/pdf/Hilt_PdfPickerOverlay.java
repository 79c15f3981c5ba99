/*
 * Base class for the PDF picker FrameLayout that injects the view's dependencies during
 * construction. Each constructor calls inject() outside layout-editor previews. inject() gets the
 * view's component from a ViewComponentManager created on first use, casts it to
 * PdfPickerOverlay_GeneratedInjector and passes this view to it as a PdfPickerOverlay. A flag
 * limits injection to one run per instance.
 */
package com.dalvavel.concepts.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PdfPickerOverlay extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_PdfPickerOverlay(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_PdfPickerOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_PdfPickerOverlay(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_PdfPickerOverlay(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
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
    if (componentManager == null) {
      // The manager is created on first use because componentManager() is first reached from
      // inject() inside the constructors. The same manager is reused afterwards.
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PdfPickerOverlay_GeneratedInjector) generatedComponent()).injectPdfPickerOverlay(UnsafeCasts.<PdfPickerOverlay>unsafeCast(this));
    }
  }
}
