/*
 * Produces BlurBackground from a Context by way of AppModule. The factory only carries the Context
 * provider and forwards its value on each get().
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.gallery.effects.BlurBackground;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideBlurBackgroundFactory implements Factory<BlurBackground> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideBlurBackgroundFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BlurBackground get() {
    // The module is invoked again for every request, so each call receives what the module returns
    // for that Context.
    return provideBlurBackground(contextProvider.get());
  }

  public static AppModule_ProvideBlurBackgroundFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideBlurBackgroundFactory(contextProvider);
  }

  public static BlurBackground provideBlurBackground(Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBlurBackground(context));
  }
}
