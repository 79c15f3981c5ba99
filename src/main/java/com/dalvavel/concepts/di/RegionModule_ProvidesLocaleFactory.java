/*
 * Hands Dagger the device Locale from the RegionModule object. With no dependencies, one shared
 * factory instance serves every request.
 */
package com.dalvavel.concepts.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

public final class RegionModule_ProvidesLocaleFactory implements Factory<Locale> {
  @Override
  public Locale get() {
    return providesLocale();
  }

  public static RegionModule_ProvidesLocaleFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Locale providesLocale() {
    return Preconditions.checkNotNullFromProvides(RegionModule.INSTANCE.providesLocale());
  }

  /**
   * This holder creates the instance once, on the first create call, without explicit locking.
   */
  private static final class InstanceHolder {
    static final RegionModule_ProvidesLocaleFactory INSTANCE = new RegionModule_ProvidesLocaleFactory();
  }
}
