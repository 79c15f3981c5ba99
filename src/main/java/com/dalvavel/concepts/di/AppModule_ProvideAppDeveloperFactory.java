/*
 * Returns the AppDeveloper built by AppModule, which takes no inputs, through one shared factory
 * created on first use.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.AppDeveloper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppDeveloperFactory implements Factory<AppDeveloper> {
  @Override
  public AppDeveloper get() {
    return provideAppDeveloper();
  }

  public static AppModule_ProvideAppDeveloperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppDeveloper provideAppDeveloper() {
    // Throws NullPointerException if the module returns null, so a missing developer object fails
    // at injection time.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppDeveloper());
  }

  /**
   * Loaded only when create() first reads INSTANCE, so the factory object is created once.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvideAppDeveloperFactory INSTANCE = new AppModule_ProvideAppDeveloperFactory();
  }
}
