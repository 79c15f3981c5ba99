/*
 * Makes AppDisplay from a Context through AppModule. Each factory wraps one Context provider,
 * which it queries on every get().
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.core.AppDisplay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideAppDisplayFactory implements Factory<AppDisplay> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideAppDisplayFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDisplay get() {
    // Nothing is cached here, so each call runs the module again with a freshly requested Context.
    return provideAppDisplay(contextProvider.get());
  }

  public static AppModule_ProvideAppDisplayFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideAppDisplayFactory(contextProvider);
  }

  public static AppDisplay provideAppDisplay(Context context) {
    // A null result from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppDisplay(context));
  }
}
