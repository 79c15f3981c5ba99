/*
 * Creates the UserRating from a Context and UserPreferences via the QualityModule instance given
 * to create. UserRating is an input type of the reengagement, usage-analytics and
 * interstitial-rules factories in this package, so this null check covers what all of them
 * receive.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QualityModule_ProvideUserRatingFactory implements Factory<UserRating> {
  private final QualityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private QualityModule_ProvideUserRatingFactory(QualityModule module,
      Provider<Context> contextProvider, Provider<UserPreferences> userPrefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public UserRating get() {
    // Both the Context and the preferences are fetched again on every get, before the module
    // method runs.
    return provideUserRating(module, contextProvider.get(), userPrefsProvider.get());
  }

  public static QualityModule_ProvideUserRatingFactory create(QualityModule module,
      Provider<Context> contextProvider, Provider<UserPreferences> userPrefsProvider) {
    return new QualityModule_ProvideUserRatingFactory(module, contextProvider, userPrefsProvider);
  }

  public static UserRating provideUserRating(QualityModule instance, Context context,
      UserPreferences userPrefs) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserRating(context, userPrefs));
  }
}
