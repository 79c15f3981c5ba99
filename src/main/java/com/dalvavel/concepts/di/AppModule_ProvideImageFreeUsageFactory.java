/*
 * Builds an ImageFreeUsage from UserPreferences. get() pulls the preferences from the injected
 * provider and passes them to the AppModule method.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.importsupport.ImageFreeUsage;
import com.dalvavel.concepts.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideImageFreeUsageFactory implements Factory<ImageFreeUsage> {
  private final Provider<UserPreferences> userPrefsProvider;

  private AppModule_ProvideImageFreeUsageFactory(Provider<UserPreferences> userPrefsProvider) {
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public ImageFreeUsage get() {
    // Nothing is cached here, so each get() calls both the preferences provider and the module
    // method again.
    return provideImageFreeUsage(userPrefsProvider.get());
  }

  public static AppModule_ProvideImageFreeUsageFactory create(
      Provider<UserPreferences> userPrefsProvider) {
    return new AppModule_ProvideImageFreeUsageFactory(userPrefsProvider);
  }

  public static ImageFreeUsage provideImageFreeUsage(UserPreferences userPrefs) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // never reaches the injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideImageFreeUsage(userPrefs));
  }
}
