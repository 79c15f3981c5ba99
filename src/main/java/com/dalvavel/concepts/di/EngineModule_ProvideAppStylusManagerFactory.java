/*
 * Builds an AppStylusManager from a Context, the Engine and AppPreferences. Each is fetched from
 * its provider on every get() and passed to EngineModule.INSTANCE.provideAppStylusManager, and a
 * null result is rejected.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.core.AppPreferences;
import com.dalvavel.concepts.core.Engine;
import com.dalvavel.concepts.stylus.AppStylusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EngineModule_ProvideAppStylusManagerFactory implements Factory<AppStylusManager> {
  private final Provider<Context> contextProvider;

  /**
   * The Engine is resolved when the manager is requested, and whether it matches the Engine that
   * other bindings see depends on that provider's scoping.
   */
  private final Provider<Engine> engineProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private EngineModule_ProvideAppStylusManagerFactory(Provider<Context> contextProvider,
      Provider<Engine> engineProvider, Provider<AppPreferences> appPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.engineProvider = engineProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public AppStylusManager get() {
    // Context, engine and preferences are requested in that order, following Java's left-to-right
    // argument evaluation.
    return provideAppStylusManager(contextProvider.get(), engineProvider.get(), appPreferencesProvider.get());
  }

  public static EngineModule_ProvideAppStylusManagerFactory create(
      Provider<Context> contextProvider, Provider<Engine> engineProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new EngineModule_ProvideAppStylusManagerFactory(contextProvider, engineProvider, appPreferencesProvider);
  }

  /**
   * Serves callers that already hold all three values, and it throws NullPointerException if the
   * module returns null.
   */
  public static AppStylusManager provideAppStylusManager(Context context, Engine engine,
      AppPreferences appPreferences) {
    return Preconditions.checkNotNullFromProvides(EngineModule.INSTANCE.provideAppStylusManager(context, engine, appPreferences));
  }
}
