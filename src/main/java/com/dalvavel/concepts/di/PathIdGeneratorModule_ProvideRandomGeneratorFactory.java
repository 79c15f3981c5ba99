/*
 * Supplies the IdGenerator from the PathIdGeneratorModule singleton object. The factory has no
 * dependencies, so create always hands back one shared instance.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.storage.filesystem.IdGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PathIdGeneratorModule_ProvideRandomGeneratorFactory implements Factory<IdGenerator> {
  @Override
  public IdGenerator get() {
    return provideRandomGenerator();
  }

  public static PathIdGeneratorModule_ProvideRandomGeneratorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IdGenerator provideRandomGenerator() {
    return Preconditions.checkNotNullFromProvides(PathIdGeneratorModule.INSTANCE.provideRandomGenerator());
  }

  /**
   * The holder class loads on the first create call, and class initialization builds the instance
   * once, even under concurrent first calls, with no explicit locking.
   */
  private static final class InstanceHolder {
    static final PathIdGeneratorModule_ProvideRandomGeneratorFactory INSTANCE = new PathIdGeneratorModule_ProvideRandomGeneratorFactory();
  }
}
