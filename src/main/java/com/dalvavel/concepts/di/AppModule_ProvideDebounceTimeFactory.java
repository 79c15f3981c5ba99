/*
 * Supplies the debounce time as a Long from AppModule, through one shared factory.
 */
package com.dalvavel.concepts.di;

import dagger.internal.Factory;

public final class AppModule_ProvideDebounceTimeFactory implements Factory<Long> {
  @Override
  public Long get() {
    // The primitive long from the static method is autoboxed to Long here to satisfy
    // Factory<Long>.
    return provideDebounceTime();
  }

  public static AppModule_ProvideDebounceTimeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns a primitive, so no null check is needed.
   */
  public static long provideDebounceTime() {
    return AppModule.INSTANCE.provideDebounceTime();
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideDebounceTimeFactory INSTANCE = new AppModule_ProvideDebounceTimeFactory();
  }
}
