/*
 * Obtains a Caching object from UserPreferences through CachingModule. create() stores the
 * preferences provider, and each get() resolves it and forwards to the static provideCaching.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.store.Caching;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CachingModule_ProvideCachingFactory implements Factory<Caching> {
  private final Provider<UserPreferences> userPrefsProvider;

  private CachingModule_ProvideCachingFactory(Provider<UserPreferences> userPrefsProvider) {
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public Caching get() {
    // Preferences are read from the provider at call time, not when the factory is created, so
    // creating the factory does not touch UserPreferences.
    return provideCaching(userPrefsProvider.get());
  }

  public static CachingModule_ProvideCachingFactory create(
      Provider<UserPreferences> userPrefsProvider) {
    return new CachingModule_ProvideCachingFactory(userPrefsProvider);
  }

  /**
   * A null result from the module is turned into a NullPointerException.
   */
  public static Caching provideCaching(UserPreferences userPrefs) {
    return Preconditions.checkNotNullFromProvides(CachingModule.INSTANCE.provideCaching(userPrefs));
  }
}
