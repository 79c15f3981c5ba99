/*
 * Supplies a LocalDiskSpaceChecker built from an Android Context. On each get() the Context
 * provider is resolved and the result goes to the static method, which delegates to the
 * StorageModule singleton and throws if that returns null.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.storage.filesystem.LocalDiskSpaceChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageModule_ProvideLocalDiskSpaceCheckerPublicFactory
    implements Factory<LocalDiskSpaceChecker> {
  private final Provider<Context> contextProvider;

  private StorageModule_ProvideLocalDiskSpaceCheckerPublicFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDiskSpaceChecker get() {
    // This class keeps no result, so every get() call reaches the module method again with a
    // freshly resolved Context.
    return provideLocalDiskSpaceCheckerPublic(contextProvider.get());
  }

  public static StorageModule_ProvideLocalDiskSpaceCheckerPublicFactory create(
      Provider<Context> contextProvider) {
    return new StorageModule_ProvideLocalDiskSpaceCheckerPublicFactory(contextProvider);
  }

  public static LocalDiskSpaceChecker provideLocalDiskSpaceCheckerPublic(Context context) {
    return Preconditions.checkNotNullFromProvides(
        StorageModule.INSTANCE.provideLocalDiskSpaceCheckerPublic(context));
  }
}
