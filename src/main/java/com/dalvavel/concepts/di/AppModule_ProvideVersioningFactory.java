/*
 * Builds Versioning from UserPreferences via the AppModule method, resolving the preferences
 * provider only when get() is called.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.storage.Versioning;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideVersioningFactory implements Factory<Versioning> {
  private final Provider<UserPreferences> userPrefsProvider;

  private AppModule_ProvideVersioningFactory(Provider<UserPreferences> userPrefsProvider) {
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public Versioning get() {
    // Each call fetches the preferences and calls the module again, so two get() calls can yield
    // two Versioning objects unless the module itself reuses one.
    return provideVersioning(userPrefsProvider.get());
  }

  public static AppModule_ProvideVersioningFactory create(
      Provider<UserPreferences> userPrefsProvider) {
    return new AppModule_ProvideVersioningFactory(userPrefsProvider);
  }

  public static Versioning provideVersioning(UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVersioning(userPreferences));
  }
}
