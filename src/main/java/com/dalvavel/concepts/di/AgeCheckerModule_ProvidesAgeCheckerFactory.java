/*
 * Supplies an AgeChecker by delegating to the AgeCheckerModule singleton, through one shared
 * factory instance that holds no state.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.objects.AgeChecker;

import dagger.internal.Factory;

public final class AgeCheckerModule_ProvidesAgeCheckerFactory implements Factory<AgeChecker> {
  @Override
  public AgeChecker get() {
    return providesAgeChecker();
  }

  public static AgeCheckerModule_ProvidesAgeCheckerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * No null check wraps this call, so whatever the module returns is passed straight through.
   */
  public static AgeChecker providesAgeChecker() {
    return AgeCheckerModule.INSTANCE.providesAgeChecker();
  }

  /**
   * The holder class is initialized only when create() first reads INSTANCE, and the JVM runs that
   * initialization once, so every create() call returns the same object.
   */
  private static final class InstanceHolder {
    static final AgeCheckerModule_ProvidesAgeCheckerFactory INSTANCE = new AgeCheckerModule_ProvidesAgeCheckerFactory();
  }
}
