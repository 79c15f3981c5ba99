/*
 * Base class for the newsletter sign-up ScrollView that injects the view's dependencies while it
 * is being constructed. Each constructor calls inject() unless the view is shown in a layout
 * editor preview. inject() fetches the view's component through a ViewComponentManager created on
 * first use and hands this view to it as a NewsletterSignupView. A flag limits injection to a
 * single run per instance.
 */
package com.dalvavel.concepts.newsletter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewsletterSignupView extends ScrollView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_NewsletterSignupView(Context context) {
    super(context);
    // In edit mode nothing is injected, so the subclass's injected fields stay null there.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_NewsletterSignupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_NewsletterSignupView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_NewsletterSignupView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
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
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // Repeat calls return here without injecting again.
    if (!injected) {
      injected = true;
      ((NewsletterSignupView_GeneratedInjector) generatedComponent()).injectNewsletterSignupView(UnsafeCasts.<NewsletterSignupView>unsafeCast(this));
    }
  }
}
