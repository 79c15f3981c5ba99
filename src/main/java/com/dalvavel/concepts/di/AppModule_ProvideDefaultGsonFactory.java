/*
 * Supplies a Gson instance by delegating to the AppModule method, and create() hands back the same
 * factory object on every call.
 */
package com.dalvavel.concepts.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDefaultGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideDefaultGson();
  }

  public static AppModule_ProvideDefaultGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideDefaultGson() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDefaultGson());
  }

  /**
   * The JVM initializes this nested class only on first reference, so the single factory is built
   * lazily and exactly once.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvideDefaultGsonFactory INSTANCE = new AppModule_ProvideDefaultGsonFactory();
  }
}
