/*
 * Supplies the user id String by calling provideUserId on a UserModule instance that the factory
 * holds. On each get() it fetches user preferences from a provider and passes them in. Unlike the
 * module singletons used by the other factories, this module object is passed into create and
 * kept. A null id is rejected with a NullPointerException.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UserModule_ProvideUserIdFactory implements Factory<String> {
  /**
   * Set once through create; provideUserId is an instance method, so the factory needs this
   * object.
   */
  private final UserModule module;

  private final Provider<UserPreferences> userPrefsProvider;

  private UserModule_ProvideUserIdFactory(UserModule module,
      Provider<UserPreferences> userPrefsProvider) {
    this.module = module;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public String get() {
    return provideUserId(module, userPrefsProvider.get());
  }

  public static UserModule_ProvideUserIdFactory create(UserModule module,
      Provider<UserPreferences> userPrefsProvider) {
    return new UserModule_ProvideUserIdFactory(module, userPrefsProvider);
  }

  public static String provideUserId(UserModule instance, UserPreferences userPrefs) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserId(userPrefs));
  }
}
