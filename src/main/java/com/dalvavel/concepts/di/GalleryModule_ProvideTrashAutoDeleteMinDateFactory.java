/*
 * Supplies the trash auto-delete minimum date as a String, obtained by GalleryModule.INSTANCE from
 * UserPreferences. Being a bare String, it matches the String argument of the repository factory;
 * the format of the string is decided by the module, not here. A null string is rejected in the
 * static method with NullPointerException.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GalleryModule_ProvideTrashAutoDeleteMinDateFactory implements Factory<String> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private GalleryModule_ProvideTrashAutoDeleteMinDateFactory(
      Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public String get() {
    return provideTrashAutoDeleteMinDate(userPreferencesProvider.get());
  }

  public static GalleryModule_ProvideTrashAutoDeleteMinDateFactory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new GalleryModule_ProvideTrashAutoDeleteMinDateFactory(userPreferencesProvider);
  }

  public static String provideTrashAutoDeleteMinDate(UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(GalleryModule.INSTANCE.provideTrashAutoDeleteMinDate(userPreferences));
  }
}
