/*
 * Base ConstraintLayout that injects a DialogAbout as soon as it is constructed, except in edit
 * mode. Each of the four constructors first calls the matching ConstraintLayout constructor and
 * then calls inject. inject fetches the component from a ViewComponentManager built on first use
 * and has it fill the DialogAbout's fields.
 */
package com.dalvavel.concepts.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogAbout extends ConstraintLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Guards inject so that a second call, for example from a subclass, does nothing.
   */
  private boolean injected = false;

  Hilt_DialogAbout(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_DialogAbout(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_DialogAbout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_DialogAbout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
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
    return new ViewComponentManager(this, false );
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
      // Set before injecting, so a call made while injection is under way cannot inject a second
      // time; the cast to DialogAbout succeeds only when the object is a DialogAbout.
      injected = true;
      ((DialogAbout_GeneratedInjector) generatedComponent()).injectDialogAbout(((DialogAbout) UnsafeCasts.<DialogAbout>unsafeCast(this)));
    }
  }
}
