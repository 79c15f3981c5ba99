/*
 * Supplies LaunchStartup from UserPreferences via the StartupModule instance given to create. The
 * static provideLaunchStartup performs the same module call and null check for callers that
 * already hold the preferences.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.support.LaunchStartup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StartupModule_ProvideLaunchStartupFactory implements Factory<LaunchStartup> {
  private final StartupModule module;

  private final Provider<UserPreferences> userPrefsProvider;

  private StartupModule_ProvideLaunchStartupFactory(StartupModule module,
      Provider<UserPreferences> userPrefsProvider) {
    this.module = module;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public LaunchStartup get() {
    // No LaunchStartup is kept: each get reads the preferences provider and calls the module
    // method afresh.
    return provideLaunchStartup(module, userPrefsProvider.get());
  }

  public static StartupModule_ProvideLaunchStartupFactory create(StartupModule module,
      Provider<UserPreferences> userPrefsProvider) {
    return new StartupModule_ProvideLaunchStartupFactory(module, userPrefsProvider);
  }

  public static LaunchStartup provideLaunchStartup(StartupModule instance,
      UserPreferences userPrefs) {
    return Preconditions.checkNotNullFromProvides(instance.provideLaunchStartup(userPrefs));
  }
}
