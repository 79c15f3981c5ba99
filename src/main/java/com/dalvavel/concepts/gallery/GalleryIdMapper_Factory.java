/*
 * Builds GalleryIdMapper objects for Dagger: create wraps a GalleryIdMappingDao provider and an
 * IdGenerator provider, and each get call pulls one of each and passes them through newInstance to
 * the mapper's constructor.
 */
package com.dalvavel.concepts.gallery;

import com.dalvavel.concepts.storage.db.GalleryIdMappingDao;
import com.dalvavel.concepts.storage.filesystem.IdGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GalleryIdMapper_Factory implements Factory<GalleryIdMapper> {
  private final Provider<GalleryIdMappingDao> idMappingDaoProvider;

  private final Provider<IdGenerator> idGeneratorProvider;

  private GalleryIdMapper_Factory(Provider<GalleryIdMappingDao> idMappingDaoProvider,
      Provider<IdGenerator> idGeneratorProvider) {
    this.idMappingDaoProvider = idMappingDaoProvider;
    this.idGeneratorProvider = idGeneratorProvider;
  }

  @Override
  public GalleryIdMapper get() {
    // Both providers are asked on every call, so whether mappers share a DAO or generator depends
    // on how those providers are scoped.
    return newInstance(idMappingDaoProvider.get(), idGeneratorProvider.get());
  }

  public static GalleryIdMapper_Factory create(
      Provider<GalleryIdMappingDao> idMappingDaoProvider,
      Provider<IdGenerator> idGeneratorProvider) {
    return new GalleryIdMapper_Factory(idMappingDaoProvider, idGeneratorProvider);
  }

  /**
   * Direct path to the constructor that skips the providers, usable when a DAO and generator are
   * already at hand.
   */
  public static GalleryIdMapper newInstance(GalleryIdMappingDao idMappingDao,
      IdGenerator idGenerator) {
    return new GalleryIdMapper(idMappingDao, idGenerator);
  }
}
