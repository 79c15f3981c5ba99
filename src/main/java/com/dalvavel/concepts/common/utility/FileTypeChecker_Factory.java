/*
 * Builds a FileTypeChecker from an Engine. Each get asks the Engine provider for a value and
 * passes it to newInstance, which only calls the constructor, so this factory caches no checker of
 * its own.
 */
package com.dalvavel.concepts.common.utility;

import com.dalvavel.concepts.core.Engine;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileTypeChecker_Factory implements Factory<FileTypeChecker> {
  private final Provider<Engine> engineProvider;

  private FileTypeChecker_Factory(Provider<Engine> engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public FileTypeChecker get() {
    return newInstance(engineProvider.get());
  }

  public static FileTypeChecker_Factory create(Provider<Engine> engineProvider) {
    return new FileTypeChecker_Factory(engineProvider);
  }

  public static FileTypeChecker newInstance(Engine engine) {
    return new FileTypeChecker(engine);
  }
}
