/*
 * Builds StartupRules from user preferences, the last drawing, versioning, what's-new state and a
 * reverse-trial flag, calling the RulesModule object directly. Its LastDrawing input is the type
 * that StartupModule_ProvideLastDrawingFactory produces. Its result is the input type of the
 * Startup factory.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.storage.Versioning;
import com.dalvavel.concepts.storage.model.LastDrawing;
import com.dalvavel.concepts.support.StartupRules;
import com.dalvavel.concepts.whatsnew.model.WhatsNew;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RulesModule_ProvideStartupRulesFactory implements Factory<StartupRules> {
  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<LastDrawing> lastDrawingProvider;

  private final Provider<Versioning> versioningProvider;

  private final Provider<WhatsNew> whatsNewProvider;

  /**
   * The reverse-trial flag arrives boxed, as a Boolean from its own binding, and is unboxed only
   * when passed on.
   */
  private final Provider<Boolean> hasReverseTrialProvider;

  private RulesModule_ProvideStartupRulesFactory(Provider<UserPreferences> userPrefsProvider,
      Provider<LastDrawing> lastDrawingProvider, Provider<Versioning> versioningProvider,
      Provider<WhatsNew> whatsNewProvider, Provider<Boolean> hasReverseTrialProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.lastDrawingProvider = lastDrawingProvider;
    this.versioningProvider = versioningProvider;
    this.whatsNewProvider = whatsNewProvider;
    this.hasReverseTrialProvider = hasReverseTrialProvider;
  }

  @Override
  public StartupRules get() {
    // hasReverseTrialProvider.get() is unboxed into the boolean parameter. A null Boolean from
    // that provider would throw NullPointerException here, before the module method runs.
    return provideStartupRules(userPrefsProvider.get(), lastDrawingProvider.get(), versioningProvider.get(), whatsNewProvider.get(), hasReverseTrialProvider.get());
  }

  public static RulesModule_ProvideStartupRulesFactory create(
      Provider<UserPreferences> userPrefsProvider, Provider<LastDrawing> lastDrawingProvider,
      Provider<Versioning> versioningProvider, Provider<WhatsNew> whatsNewProvider,
      Provider<Boolean> hasReverseTrialProvider) {
    return new RulesModule_ProvideStartupRulesFactory(userPrefsProvider, lastDrawingProvider, versioningProvider, whatsNewProvider, hasReverseTrialProvider);
  }

  /**
   * Unlike the other inputs, hasReverseTrial is a primitive, so this static entry point can never
   * receive null for it.
   */
  public static StartupRules provideStartupRules(UserPreferences userPrefs, LastDrawing lastDrawing,
      Versioning versioning, WhatsNew whatsNew, boolean hasReverseTrial) {
    return Preconditions.checkNotNullFromProvides(RulesModule.INSTANCE.provideStartupRules(userPrefs, lastDrawing, versioning, whatsNew, hasReverseTrial));
  }
}
