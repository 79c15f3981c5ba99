/*
 * Yields the RootFolder by asking the LocalModule instance held here, with no other dependencies.
 * A null return from the module raises an exception instead of reaching the caller.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.storage.model.RootFolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalModule_ProvideRootFolderFactory implements Factory<RootFolder> {
  private final LocalModule module;

  public LocalModule_ProvideRootFolderFactory(LocalModule module) {
    // The module must be non-null, because get() calls into it on every request.
    this.module = module;
  }

  @Override
  public RootFolder get() {
    return provideRootFolder(module);
  }

  public static LocalModule_ProvideRootFolderFactory create(LocalModule module) {
    return new LocalModule_ProvideRootFolderFactory(module);
  }

  public static RootFolder provideRootFolder(LocalModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRootFolder());
  }
}
