/*
 * Supplies the minimum-disk-required preference as a UserPreferencesValue<Integer>, looked up by
 * GalleryModule.INSTANCE in the UserPreferences store. get() resolves UserPreferences on each
 * call, and the result matches the type the repository factory takes for its minimum disk
 * requirement.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.prefs.UserPreferencesValue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GalleryModule_ProvideMinDiskRequiredPreferenceFactory implements Factory<UserPreferencesValue<Integer>> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private GalleryModule_ProvideMinDiskRequiredPreferenceFactory(
      Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UserPreferencesValue<Integer> get() {
    return provideMinDiskRequiredPreference(userPreferencesProvider.get());
  }

  public static GalleryModule_ProvideMinDiskRequiredPreferenceFactory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new GalleryModule_ProvideMinDiskRequiredPreferenceFactory(userPreferencesProvider);
  }

  public static UserPreferencesValue<Integer> provideMinDiskRequiredPreference(
      UserPreferences userPreferences) {
    // The module returns the preference holder, not its current value, so reading the integer
    // happens wherever the holder is used; a null holder raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(GalleryModule.INSTANCE.provideMinDiskRequiredPreference(userPreferences));
  }
}
