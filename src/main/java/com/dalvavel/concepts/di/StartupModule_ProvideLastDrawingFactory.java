/*
 * Supplies the LastDrawing, derived from UserPreferences, through the StartupModule instance
 * passed to create. A null result from the module is rejected with NullPointerException.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.storage.model.LastDrawing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StartupModule_ProvideLastDrawingFactory implements Factory<LastDrawing> {
  private final StartupModule module;

  private final Provider<UserPreferences> userPrefsProvider;

  private StartupModule_ProvideLastDrawingFactory(StartupModule module,
      Provider<UserPreferences> userPrefsProvider) {
    this.module = module;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public LastDrawing get() {
    // Preferences are fetched on every get and the module is asked again. Each request can
    // therefore reflect the preferences as they are at that moment.
    return provideLastDrawing(module, userPrefsProvider.get());
  }

  public static StartupModule_ProvideLastDrawingFactory create(StartupModule module,
      Provider<UserPreferences> userPrefsProvider) {
    return new StartupModule_ProvideLastDrawingFactory(module, userPrefsProvider);
  }

  public static LastDrawing provideLastDrawing(StartupModule instance, UserPreferences userPrefs) {
    return Preconditions.checkNotNullFromProvides(instance.provideLastDrawing(userPrefs));
  }
}
