/*
 * Fills LaunchActivity's startup field. injectMembers asks the provider for a LaunchStartup on
 * each call and passes it to injectStartup, which assigns the field directly.
 */
package com.dalvavel.concepts;

import com.dalvavel.concepts.support.LaunchStartup;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<LaunchStartup> startupProvider;

  public LaunchActivity_MembersInjector(Provider<LaunchStartup> startupProvider) {
    this.startupProvider = startupProvider;
  }

  public static MembersInjector<LaunchActivity> create(Provider<LaunchStartup> startupProvider) {
    return new LaunchActivity_MembersInjector(startupProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // Calls get once per injection, so whether two activities share a LaunchStartup depends on how
    // the provider scopes it.
    injectStartup(instance, startupProvider.get());
  }

  public static void injectStartup(LaunchActivity instance, LaunchStartup startup) {
    instance.startup = startup;
  }
}
