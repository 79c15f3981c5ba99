/*
 * Builds the TrashFileNameMapping from the GallerySortingGroupingDb and an IdGenerator. create()
 * stores both providers. get() resolves them and passes the values to the static
 * provideTrashFileNameMapping, which delegates to the StorageModule singleton. The resulting
 * mapping is in turn a dependency of the trash file-system factory.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.storage.GallerySortingGroupingDb;
import com.dalvavel.concepts.storage.filesystem.IdGenerator;
import com.dalvavel.concepts.storage.filesystem.TrashFileNameMapping;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageModule_ProvideTrashFileNameMappingFactory
    implements Factory<TrashFileNameMapping> {
  private final Provider<GallerySortingGroupingDb> galleryDbProvider;

  private final Provider<IdGenerator> idGeneratorProvider;

  private StorageModule_ProvideTrashFileNameMappingFactory(
      Provider<GallerySortingGroupingDb> galleryDbProvider,
      Provider<IdGenerator> idGeneratorProvider) {
    this.galleryDbProvider = galleryDbProvider;
    this.idGeneratorProvider = idGeneratorProvider;
  }

  @Override
  public TrashFileNameMapping get() {
    // The database provider is resolved before the id generator provider, because of left-to-right
    // argument evaluation.
    return provideTrashFileNameMapping(galleryDbProvider.get(), idGeneratorProvider.get());
  }

  public static StorageModule_ProvideTrashFileNameMappingFactory create(
      Provider<GallerySortingGroupingDb> galleryDbProvider,
      Provider<IdGenerator> idGeneratorProvider) {
    return new StorageModule_ProvideTrashFileNameMappingFactory(galleryDbProvider, idGeneratorProvider);
  }

  public static TrashFileNameMapping provideTrashFileNameMapping(GallerySortingGroupingDb galleryDb,
      IdGenerator idGenerator) {
    // A null mapping from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        StorageModule.INSTANCE.provideTrashFileNameMapping(galleryDb, idGenerator));
  }
}
