/*
 * Supplies the GalleryIdMappingDao by asking GalleryModule.INSTANCE to derive it from a
 * GalleryIdMappingDb. The database sits behind a provider, so each get() resolves the database
 * first and then requests the DAO from it; the static provideGalleryIdMapping accepts a database
 * directly instead.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.storage.db.GalleryIdMappingDao;
import com.dalvavel.concepts.storage.db.GalleryIdMappingDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GalleryModule_ProvideGalleryIdMappingFactory implements Factory<GalleryIdMappingDao> {
  private final Provider<GalleryIdMappingDb> galleryDbProvider;

  private GalleryModule_ProvideGalleryIdMappingFactory(
      Provider<GalleryIdMappingDb> galleryDbProvider) {
    this.galleryDbProvider = galleryDbProvider;
  }

  @Override
  public GalleryIdMappingDao get() {
    return provideGalleryIdMapping(galleryDbProvider.get());
  }

  public static GalleryModule_ProvideGalleryIdMappingFactory create(
      Provider<GalleryIdMappingDb> galleryDbProvider) {
    return new GalleryModule_ProvideGalleryIdMappingFactory(galleryDbProvider);
  }

  public static GalleryIdMappingDao provideGalleryIdMapping(GalleryIdMappingDb galleryDb) {
    // A null DAO from the module raises NullPointerException here rather than being handed to
    // callers.
    return Preconditions.checkNotNullFromProvides(GalleryModule.INSTANCE.provideGalleryIdMapping(galleryDb));
  }
}
