/*
 * Provides a CouponRepository to Dagger. On each get it reads an Engine and UserPreferences from
 * two providers and passes them through the static provideCouponRepo to AccountsModule.INSTANCE.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.CouponRepository;
import com.dalvavel.concepts.core.Engine;
import com.dalvavel.concepts.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountsModule_ProvideCouponRepoFactory implements Factory<CouponRepository> {
  private final Provider<Engine> engineProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private AccountsModule_ProvideCouponRepoFactory(Provider<Engine> engineProvider,
      Provider<UserPreferences> userPrefsProvider) {
    this.engineProvider = engineProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public CouponRepository get() {
    // The Engine is requested before the user preferences.
    return provideCouponRepo(engineProvider.get(), userPrefsProvider.get());
  }

  public static AccountsModule_ProvideCouponRepoFactory create(Provider<Engine> engineProvider,
      Provider<UserPreferences> userPrefsProvider) {
    return new AccountsModule_ProvideCouponRepoFactory(engineProvider, userPrefsProvider);
  }

  /**
   * Static, so it works without a factory instance. The module is the singleton
   * AccountsModule.INSTANCE rather than a field, and a null result throws NullPointerException.
   */
  public static CouponRepository provideCouponRepo(Engine engine, UserPreferences userPrefs) {
    return Preconditions.checkNotNullFromProvides(AccountsModule.INSTANCE.provideCouponRepo(engine, userPrefs));
  }
}
