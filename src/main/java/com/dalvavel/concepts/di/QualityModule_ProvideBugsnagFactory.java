/*
 * Builds the BugsnagImplementation from a Context, UserPreferences, the Startup behavior and a
 * user id string, delegating to the QualityModule instance given to create. Its Startup input is
 * the type that StartupModule_ProvideStartupFactory produces from StartupRules. Its result is the
 * input type of the BugsnagStateRecorder factory.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.BugsnagImplementation;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.support.Startup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QualityModule_ProvideBugsnagFactory implements Factory<BugsnagImplementation> {
  private final QualityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<Startup> startupBehaviorProvider;

  /**
   * This is a bare String binding. The user id is whatever String the component binds here, and
   * provideBugsnag receives it unchanged.
   */
  private final Provider<String> userIdProvider;

  private QualityModule_ProvideBugsnagFactory(QualityModule module,
      Provider<Context> contextProvider, Provider<UserPreferences> userPrefsProvider,
      Provider<Startup> startupBehaviorProvider, Provider<String> userIdProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.startupBehaviorProvider = startupBehaviorProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public BugsnagImplementation get() {
    // All four providers are called on every get, left to right, and this class keeps no
    // BugsnagImplementation between calls.
    return provideBugsnag(module, contextProvider.get(), userPrefsProvider.get(), startupBehaviorProvider.get(), userIdProvider.get());
  }

  public static QualityModule_ProvideBugsnagFactory create(QualityModule module,
      Provider<Context> contextProvider, Provider<UserPreferences> userPrefsProvider,
      Provider<Startup> startupBehaviorProvider, Provider<String> userIdProvider) {
    return new QualityModule_ProvideBugsnagFactory(module, contextProvider, userPrefsProvider, startupBehaviorProvider, userIdProvider);
  }

  public static BugsnagImplementation provideBugsnag(QualityModule instance, Context context,
      UserPreferences userPrefs, Startup startupBehavior, String userId) {
    return Preconditions.checkNotNullFromProvides(instance.provideBugsnag(context, userPrefs, startupBehavior, userId));
  }
}
