/*
 * Exposes a Flow of Connectivity.ConnectionAvailability by passing a Connectivity object to
 * AppModule. create() wraps the Connectivity provider in a new factory, and each get() resolves it
 * and asks the module for the flow.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.utility.Connectivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class AppModule_ProvideConnectionAvailabilityFactory implements Factory<Flow<Connectivity.ConnectionAvailability>> {
  private final Provider<Connectivity> connectivityProvider;

  private AppModule_ProvideConnectionAvailabilityFactory(Provider<Connectivity> connectivityProvider) {
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public Flow<Connectivity.ConnectionAvailability> get() {
    // The Connectivity is requested on every call, so two get() calls may receive flows built from
    // different Connectivity objects if the provider supplies new ones.
    return provideConnectionAvailability(connectivityProvider.get());
  }

  public static AppModule_ProvideConnectionAvailabilityFactory create(
      Provider<Connectivity> connectivityProvider) {
    return new AppModule_ProvideConnectionAvailabilityFactory(connectivityProvider);
  }

  public static Flow<Connectivity.ConnectionAvailability> provideConnectionAvailability(Connectivity connectivity) {
    // A null flow from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConnectionAvailability(connectivity));
  }
}
