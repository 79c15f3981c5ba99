/*
 * Turns StartupRules into the Startup behavior via the StartupModule instance passed to create.
 * Startup is the input type of the Bugsnag factory in this package, so a null Startup is stopped
 * here rather than reaching it.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.support.Startup;
import com.dalvavel.concepts.support.StartupRules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StartupModule_ProvideStartupFactory implements Factory<Startup> {
  private final StartupModule module;

  private final Provider<StartupRules> startupRulesProvider;

  private StartupModule_ProvideStartupFactory(StartupModule module,
      Provider<StartupRules> startupRulesProvider) {
    this.module = module;
    this.startupRulesProvider = startupRulesProvider;
  }

  @Override
  public Startup get() {
    // Each get requests StartupRules again. When those rules come from the RulesModule factory,
    // their five inputs are fetched anew unless their bindings are scoped.
    return provideStartup(module, startupRulesProvider.get());
  }

  public static StartupModule_ProvideStartupFactory create(StartupModule module,
      Provider<StartupRules> startupRulesProvider) {
    return new StartupModule_ProvideStartupFactory(module, startupRulesProvider);
  }

  public static Startup provideStartup(StartupModule instance, StartupRules startupRules) {
    return Preconditions.checkNotNullFromProvides(instance.provideStartup(startupRules));
  }
}
