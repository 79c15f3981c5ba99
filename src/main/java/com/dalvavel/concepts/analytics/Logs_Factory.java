/*
 * Builds Logs objects from four providers kept by the factory: a user rating, a user id string, a
 * locale and an engine. Each get() asks every provider for a value in that order and passes the
 * four values to newInstance. The scoping of those providers decides whether separate Logs
 * instances share a value.
 */
package com.dalvavel.concepts.analytics;

import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.core.Engine;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Locale;

public final class Logs_Factory implements Factory<Logs> {
  private final Provider<UserRating> userRatingProvider;

  private final Provider<String> userIdProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<Engine> engineProvider;

  private Logs_Factory(Provider<UserRating> userRatingProvider, Provider<String> userIdProvider,
      Provider<Locale> localeProvider, Provider<Engine> engineProvider) {
    this.userRatingProvider = userRatingProvider;
    this.userIdProvider = userIdProvider;
    this.localeProvider = localeProvider;
    this.engineProvider = engineProvider;
  }

  @Override
  public Logs get() {
    // Values are fetched only when get() runs, not when the factory is created, so a factory made
    // early still reads its providers at use time.
    return newInstance(userRatingProvider.get(), userIdProvider.get(), localeProvider.get(), engineProvider.get());
  }

  public static Logs_Factory create(Provider<UserRating> userRatingProvider,
      Provider<String> userIdProvider, Provider<Locale> localeProvider,
      Provider<Engine> engineProvider) {
    return new Logs_Factory(userRatingProvider, userIdProvider, localeProvider, engineProvider);
  }

  public static Logs newInstance(UserRating userRating, String userId, Locale locale,
      Engine engine) {
    return new Logs(userRating, userId, locale, engine);
  }
}
