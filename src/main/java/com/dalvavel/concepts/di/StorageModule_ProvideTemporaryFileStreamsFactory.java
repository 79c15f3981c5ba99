/*
 * Supplies TemporaryFileStreams from a Context. get() resolves the Context provider and delegates
 * to the static method, which calls the StorageModule singleton and throws if it returns null.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.storage.filesystem.TemporaryFileStreams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageModule_ProvideTemporaryFileStreamsFactory
    implements Factory<TemporaryFileStreams> {
  private final Provider<Context> contextProvider;

  private StorageModule_ProvideTemporaryFileStreamsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TemporaryFileStreams get() {
    // Each call resolves the provider anew. This factory keeps no instance between calls.
    return provideTemporaryFileStreams(contextProvider.get());
  }

  public static StorageModule_ProvideTemporaryFileStreamsFactory create(
      Provider<Context> contextProvider) {
    return new StorageModule_ProvideTemporaryFileStreamsFactory(contextProvider);
  }

  public static TemporaryFileStreams provideTemporaryFileStreams(Context context) {
    return Preconditions.checkNotNullFromProvides(
        StorageModule.INSTANCE.provideTemporaryFileStreams(context));
  }
}
