/*
 * ConstraintLayout base for QuestionnaireOverlay that wires in its dependencies as soon as a
 * constructor's super call returns. Injection is skipped when isInEditMode reports a layout editor
 * preview. Otherwise inject gets the component through componentManager, which builds one
 * ViewComponentManager on first access and returns that same instance afterward. The component is
 * cast to QuestionnaireOverlay_GeneratedInjector, and this view is passed in as a
 * QuestionnaireOverlay.
 */
package com.dalvavel.concepts.dialog;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_QuestionnaireOverlay extends ConstraintLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Ensures the fields are injected a single time, even if inject is called again after the
   * constructor.
   */
  private boolean injected;

  Hilt_QuestionnaireOverlay(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_QuestionnaireOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_QuestionnaireOverlay(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_QuestionnaireOverlay(Context context, AttributeSet attrs, int defStyleAttr,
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
    // Overridable factory; its result is stored by componentManager, so an override takes effect
    // only if it runs before the first component request.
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
      // Fails with ClassCastException if the component does not implement
      // QuestionnaireOverlay_GeneratedInjector.
      QuestionnaireOverlay_GeneratedInjector injector = (QuestionnaireOverlay_GeneratedInjector) generatedComponent();
      injector.injectQuestionnaireOverlay(UnsafeCasts.<QuestionnaireOverlay>unsafeCast(this));
    }
  }
}
