/*
 * Supplies a PowerSaveMode built from a Context by the AppModule method. The Context provider is
 * resolved afresh on each get(), and a null result raises NullPointerException.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.device.PowerSaveMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidePowerSaveModeFactory implements Factory<PowerSaveMode> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvidePowerSaveModeFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerSaveMode get() {
    return providePowerSaveMode(contextProvider.get());
  }

  public static AppModule_ProvidePowerSaveModeFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidePowerSaveModeFactory(contextProvider);
  }

  /**
   * Callable directly with an existing Context; it bypasses the provider but keeps the same null
   * check.
   */
  public static PowerSaveMode providePowerSaveMode(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePowerSaveMode(context));
  }
}
