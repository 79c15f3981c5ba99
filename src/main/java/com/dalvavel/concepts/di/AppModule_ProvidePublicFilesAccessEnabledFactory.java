/*
 * Exposes a boolean flag from AppModule as a Boolean binding, reusing one lazily created factory
 * for all create() calls.
 */
package com.dalvavel.concepts.di;

import dagger.internal.Factory;

public final class AppModule_ProvidePublicFilesAccessEnabledFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive boolean is autoboxed to Boolean here, so no null check is needed.
    return providePublicFilesAccessEnabled();
  }

  public static AppModule_ProvidePublicFilesAccessEnabledFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean providePublicFilesAccessEnabled() {
    return AppModule.INSTANCE.providePublicFilesAccessEnabled();
  }

  private static final class InstanceHolder {
    static final AppModule_ProvidePublicFilesAccessEnabledFactory INSTANCE = new AppModule_ProvidePublicFilesAccessEnabledFactory();
  }
}
