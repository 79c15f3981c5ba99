/*
 * Supplies AirActionShortcuts for Dagger from the held ActivityModule alone. get takes no
 * providers and calls provideAirActions on that module each time.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.controller.AirActionShortcuts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideAirActionsFactory implements Factory<AirActionShortcuts> {
  private final ActivityModule module;

  private ActivityModule_ProvideAirActionsFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public AirActionShortcuts get() {
    return provideAirActions(module);
  }

  public static ActivityModule_ProvideAirActionsFactory create(ActivityModule module) {
    return new ActivityModule_ProvideAirActionsFactory(module);
  }

  /**
   * Throws NullPointerException if the module's provideAirActions returns null.
   */
  public static AirActionShortcuts provideAirActions(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAirActions());
  }
}
