/*
 * Supplies a ZipMetadataLoader built from a Gson instance. get() resolves the Gson provider and
 * delegates to the static method, which calls the StorageModule singleton and rejects a null
 * result.
 */
package com.dalvavel.concepts.di;

import com.google.gson.Gson;
import com.dalvavel.concepts.storage.ZipMetadataLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageModule_ProvideZipMetadataLoaderFactory
    implements Factory<ZipMetadataLoader> {
  private final Provider<Gson> gsonProvider;

  private StorageModule_ProvideZipMetadataLoaderFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ZipMetadataLoader get() {
    // No loader is cached here, so every get() call goes back to the module.
    return provideZipMetadataLoader(gsonProvider.get());
  }

  public static StorageModule_ProvideZipMetadataLoaderFactory create(Provider<Gson> gsonProvider) {
    return new StorageModule_ProvideZipMetadataLoaderFactory(gsonProvider);
  }

  public static ZipMetadataLoader provideZipMetadataLoader(Gson gson) {
    return Preconditions.checkNotNullFromProvides(
        StorageModule.INSTANCE.provideZipMetadataLoader(gson));
  }
}
