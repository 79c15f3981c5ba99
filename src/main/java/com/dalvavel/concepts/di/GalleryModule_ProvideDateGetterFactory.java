/*
 * Supplies a DateGetter from GalleryModule.INSTANCE, which needs no inputs, so the factory keeps
 * no state and one shared instance serves every create() call.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.utility.DateGetter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GalleryModule_ProvideDateGetterFactory implements Factory<DateGetter> {
  @Override
  public DateGetter get() {
    return provideDateGetter();
  }

  public static GalleryModule_ProvideDateGetterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateGetter provideDateGetter() {
    return Preconditions.checkNotNullFromProvides(GalleryModule.INSTANCE.provideDateGetter());
  }

  /**
   * The JVM initializes this holder class only on its first access, so the shared factory is built
   * lazily and exactly once.
   */
  private static final class InstanceHolder {
    static final GalleryModule_ProvideDateGetterFactory INSTANCE = new GalleryModule_ProvideDateGetterFactory();
  }
}
