/*
 * Builds a DrawingFileStorage for Dagger from four dependencies, a Context, a RootFolder, a Gson
 * and a ZipMetadataLoader, each held as a Provider. create only stores the providers, so nothing
 * is resolved until get runs. get then pulls one value from every provider and passes them to the
 * StorageModule singleton's provideDrawingFileStorage.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.storage.DrawingFileStorage;
import com.dalvavel.concepts.storage.ZipMetadataLoader;
import com.dalvavel.concepts.storage.model.RootFolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.google.gson.Gson;

public final class StorageModule_ProvideDrawingFileStorageFactory implements Factory<DrawingFileStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<RootFolder> rootFolderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ZipMetadataLoader> metadataLoaderProvider;

  private StorageModule_ProvideDrawingFileStorageFactory(Provider<Context> contextProvider,
      Provider<RootFolder> rootFolderProvider, Provider<Gson> gsonProvider,
      Provider<ZipMetadataLoader> metadataLoaderProvider) {
    this.contextProvider = contextProvider;
    this.rootFolderProvider = rootFolderProvider;
    this.gsonProvider = gsonProvider;
    this.metadataLoaderProvider = metadataLoaderProvider;
  }

  @Override
  public DrawingFileStorage get() {
    // Each call asks all four providers afresh, so whether the same Context, folder, Gson or
    // loader comes back is decided by the providers and not by this factory.
    return provideDrawingFileStorage(contextProvider.get(), rootFolderProvider.get(), gsonProvider.get(), metadataLoaderProvider.get());
  }

  public static StorageModule_ProvideDrawingFileStorageFactory create(
      Provider<Context> contextProvider, Provider<RootFolder> rootFolderProvider,
      Provider<Gson> gsonProvider, Provider<ZipMetadataLoader> metadataLoaderProvider) {
    return new StorageModule_ProvideDrawingFileStorageFactory(contextProvider, rootFolderProvider, gsonProvider, metadataLoaderProvider);
  }

  public static DrawingFileStorage provideDrawingFileStorage(Context context, RootFolder rootFolder,
      Gson gson, ZipMetadataLoader metadataLoader) {
    // StorageModule is reached through its static INSTANCE, so the factory holds no module object.
    // A null result throws here rather than reaching the class being injected.
    return Preconditions.checkNotNullFromProvides(StorageModule.INSTANCE.provideDrawingFileStorage(context, rootFolder, gson, metadataLoader));
  }
}
