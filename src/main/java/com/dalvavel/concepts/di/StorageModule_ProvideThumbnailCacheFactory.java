/*
 * Supplies the InstanceCache that maps a GalleryId to a GalleryRepository.Thumbnail. The factory
 * has no dependencies and no state, so create() hands every caller the same instance.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.storage.InstanceCache;
import com.dalvavel.concepts.storage.model.GalleryId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideThumbnailCacheFactory
    implements Factory<InstanceCache<GalleryId, GalleryRepository.Thumbnail>> {
  @Override
  public InstanceCache<GalleryId, GalleryRepository.Thumbnail> get() {
    return provideThumbnailCache();
  }

  public static StorageModule_ProvideThumbnailCacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InstanceCache<GalleryId, GalleryRepository.Thumbnail> provideThumbnailCache() {
    return Preconditions.checkNotNullFromProvides(
        StorageModule.INSTANCE.provideThumbnailCache());
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so the shared factory
   * is built lazily and exactly once.
   */
  private static final class InstanceHolder {
    static final StorageModule_ProvideThumbnailCacheFactory INSTANCE =
        new StorageModule_ProvideThumbnailCacheFactory();
  }
}
