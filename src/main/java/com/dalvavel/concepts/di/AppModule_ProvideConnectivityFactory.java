/*
 * Returns the Connectivity object that AppModule creates, using one shared factory built on first
 * use, since no inputs are needed.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.utility.Connectivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideConnectivityFactory implements Factory<Connectivity> {
  @Override
  public Connectivity get() {
    return provideConnectivity();
  }

  public static AppModule_ProvideConnectivityFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Connectivity provideConnectivity() {
    // Throws NullPointerException if the module returns null;
    // AppModule_ProvideConnectionAvailabilityFactory takes a Connectivity as its input.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConnectivity());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideConnectivityFactory INSTANCE = new AppModule_ProvideConnectivityFactory();
  }
}
