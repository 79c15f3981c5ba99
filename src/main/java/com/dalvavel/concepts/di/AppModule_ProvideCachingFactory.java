/*
 * Builds a Caching for Dagger by taking UserPreferences from the held provider and passing it to
 * the module's provideCaching method.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.store.Caching;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideCachingFactory implements Factory<Caching> {
  private final Provider<UserPreferences> userPrefsProvider;

  public AppModule_ProvideCachingFactory(Provider<UserPreferences> userPrefsProvider) {
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public Caching get() {
    // Each get call asks the provider for preferences again and calls the module again, so nothing
    // is stored between calls.
    return provideCaching(userPrefsProvider.get());
  }

  public static AppModule_ProvideCachingFactory create(Provider<UserPreferences> userPrefsProvider) {
    return new AppModule_ProvideCachingFactory(userPrefsProvider);
  }

  public static Caching provideCaching(UserPreferences userPrefs) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // Caching.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCaching(userPrefs));
  }
}
