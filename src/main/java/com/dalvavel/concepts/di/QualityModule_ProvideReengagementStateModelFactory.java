/*
 * Builds the ReengagementStateModel from UserPreferences and a UserRating, through the
 * QualityModule instance given to create. Its UserRating input is the type that the QualityModule
 * UserRating factory builds from a Context and preferences. The ReengagementStateModel it returns
 * is one of the inputs of InterstitialRules.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.reengagement.ReengagementStateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QualityModule_ProvideReengagementStateModelFactory implements Factory<ReengagementStateModel> {
  private final QualityModule module;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<UserRating> userRatingProvider;

  private QualityModule_ProvideReengagementStateModelFactory(QualityModule module,
      Provider<UserPreferences> userPrefsProvider, Provider<UserRating> userRatingProvider) {
    this.module = module;
    this.userPrefsProvider = userPrefsProvider;
    this.userRatingProvider = userRatingProvider;
  }

  @Override
  public ReengagementStateModel get() {
    // Preferences are requested before the rating, and both providers are called again on every
    // get; nothing is cached here.
    return provideReengagementStateModel(module, userPrefsProvider.get(), userRatingProvider.get());
  }

  public static QualityModule_ProvideReengagementStateModelFactory create(QualityModule module,
      Provider<UserPreferences> userPrefsProvider, Provider<UserRating> userRatingProvider) {
    return new QualityModule_ProvideReengagementStateModelFactory(module, userPrefsProvider, userRatingProvider);
  }

  public static ReengagementStateModel provideReengagementStateModel(QualityModule instance,
      UserPreferences userPrefs, UserRating userRating) {
    // A null model from the module throws NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideReengagementStateModel(userPrefs, userRating));
  }
}
