/*
 * Assembles the GalleryRepository from eleven dependencies: three DrawingFileSystem instances
 * (local private, local public and trash), an id mapper, content grouping, a thumbnail cache keyed
 * by GalleryId, the trash file-name mapping, an integer minimum-disk preference, default names, a
 * BugsnagStateRecorder and a trash auto-delete minimum date string. create stores one provider per
 * dependency; get() resolves all eleven and hands them to the static provideGalleryRepository,
 * which forwards them to GalleryModule.INSTANCE. The static method is also the entry point when
 * the values are already at hand.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.gallery.GalleryDefaultNames;
import com.dalvavel.concepts.gallery.GalleryIdMapper;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.gallery.model.ContentGrouping;
import com.dalvavel.concepts.prefs.UserPreferencesValue;
import com.dalvavel.concepts.storage.InstanceCache;
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem;
import com.dalvavel.concepts.storage.filesystem.TrashFileNameMapping;
import com.dalvavel.concepts.storage.model.GalleryId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GalleryModule_ProvideGalleryRepositoryFactory implements Factory<GalleryRepository> {
  /**
   * The three DrawingFileSystem providers share one type, so only their position tells them apart;
   * the constructor, create, get() and provideGalleryRepository all keep the order private,
   * public, trash, and swapping two of them anywhere would still compile but give the repository
   * the wrong file system.
   */
  private final Provider<DrawingFileSystem> localPrivateFileSystemProvider;

  private final Provider<DrawingFileSystem> localPublicFileSystemProvider;

  private final Provider<DrawingFileSystem> trashFileSystemProvider;

  private final Provider<GalleryIdMapper> galleryIdMapperProvider;

  private final Provider<ContentGrouping> contentGroupingProvider;

  /**
   * Cache of Thumbnail values keyed by GalleryId, passed unchanged to the module method.
   */
  private final Provider<InstanceCache<GalleryId, GalleryRepository.Thumbnail>> thumbnailCacheProvider;

  private final Provider<TrashFileNameMapping> trashFileNameMappingProvider;

  /**
   * Typed as a preference holder rather than a plain Integer, so the repository gets the
   * preference object instead of a number fixed at the moment get() ran.
   */
  private final Provider<UserPreferencesValue<Integer>> minDiskRequiredProvider;

  private final Provider<GalleryDefaultNames> defaultNamesProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  /**
   * Carried as a bare String; GalleryModule_ProvideTrashAutoDeleteMinDateFactory produces a value
   * of this type from UserPreferences.
   */
  private final Provider<String> trashAutoDeleteMinDateProvider;

  /**
   * Private; create is the only way in, and it copies the eleven providers one to one in the same
   * order.
   */
  private GalleryModule_ProvideGalleryRepositoryFactory(
      Provider<DrawingFileSystem> localPrivateFileSystemProvider,
      Provider<DrawingFileSystem> localPublicFileSystemProvider,
      Provider<DrawingFileSystem> trashFileSystemProvider,
      Provider<GalleryIdMapper> galleryIdMapperProvider,
      Provider<ContentGrouping> contentGroupingProvider,
      Provider<InstanceCache<GalleryId, GalleryRepository.Thumbnail>> thumbnailCacheProvider,
      Provider<TrashFileNameMapping> trashFileNameMappingProvider,
      Provider<UserPreferencesValue<Integer>> minDiskRequiredProvider,
      Provider<GalleryDefaultNames> defaultNamesProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<String> trashAutoDeleteMinDateProvider) {
    this.localPrivateFileSystemProvider = localPrivateFileSystemProvider;
    this.localPublicFileSystemProvider = localPublicFileSystemProvider;
    this.trashFileSystemProvider = trashFileSystemProvider;
    this.galleryIdMapperProvider = galleryIdMapperProvider;
    this.contentGroupingProvider = contentGroupingProvider;
    this.thumbnailCacheProvider = thumbnailCacheProvider;
    this.trashFileNameMappingProvider = trashFileNameMappingProvider;
    this.minDiskRequiredProvider = minDiskRequiredProvider;
    this.defaultNamesProvider = defaultNamesProvider;
    this.bugsnagStateRecorderProvider = bugsnagStateRecorderProvider;
    this.trashAutoDeleteMinDateProvider = trashAutoDeleteMinDateProvider;
  }

  @Override
  public GalleryRepository get() {
    // Every call resolves all eleven providers afresh, left to right, before the module method
    // runs, so a provider that builds a new object on each get() yields a new dependency for each
    // repository.
    return provideGalleryRepository(localPrivateFileSystemProvider.get(), localPublicFileSystemProvider.get(), trashFileSystemProvider.get(), galleryIdMapperProvider.get(), contentGroupingProvider.get(), thumbnailCacheProvider.get(), trashFileNameMappingProvider.get(), minDiskRequiredProvider.get(), defaultNamesProvider.get(), bugsnagStateRecorderProvider.get(), trashAutoDeleteMinDateProvider.get());
  }

  public static GalleryModule_ProvideGalleryRepositoryFactory create(
      Provider<DrawingFileSystem> localPrivateFileSystemProvider,
      Provider<DrawingFileSystem> localPublicFileSystemProvider,
      Provider<DrawingFileSystem> trashFileSystemProvider,
      Provider<GalleryIdMapper> galleryIdMapperProvider,
      Provider<ContentGrouping> contentGroupingProvider,
      Provider<InstanceCache<GalleryId, GalleryRepository.Thumbnail>> thumbnailCacheProvider,
      Provider<TrashFileNameMapping> trashFileNameMappingProvider,
      Provider<UserPreferencesValue<Integer>> minDiskRequiredProvider,
      Provider<GalleryDefaultNames> defaultNamesProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<String> trashAutoDeleteMinDateProvider) {
    return new GalleryModule_ProvideGalleryRepositoryFactory(localPrivateFileSystemProvider, localPublicFileSystemProvider, trashFileSystemProvider, galleryIdMapperProvider, contentGroupingProvider, thumbnailCacheProvider, trashFileNameMappingProvider, minDiskRequiredProvider, defaultNamesProvider, bugsnagStateRecorderProvider, trashAutoDeleteMinDateProvider);
  }

  public static GalleryRepository provideGalleryRepository(
      DrawingFileSystem localPrivateFileSystem, DrawingFileSystem localPublicFileSystem,
      DrawingFileSystem trashFileSystem, GalleryIdMapper galleryIdMapper,
      ContentGrouping contentGrouping, InstanceCache<GalleryId, GalleryRepository.Thumbnail> thumbnailCache,
      TrashFileNameMapping trashFileNameMapping,
      UserPreferencesValue<Integer> minDiskRequiredPreference,
      GalleryDefaultNames defaultNames, BugsnagStateRecorder bugsnagStateRecorder,
      String trashAutoDeleteMinDate) {
    // Arguments go to the module in declaration order; checkNotNullFromProvides throws
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(GalleryModule.INSTANCE.provideGalleryRepository(localPrivateFileSystem, localPublicFileSystem, trashFileSystem, galleryIdMapper, contentGrouping, thumbnailCache, trashFileNameMapping, minDiskRequiredPreference, defaultNames, bugsnagStateRecorder, trashAutoDeleteMinDate));
  }
}
