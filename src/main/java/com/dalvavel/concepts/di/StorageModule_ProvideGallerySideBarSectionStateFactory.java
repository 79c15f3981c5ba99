/*
 * Builds a SidePanelDao on top of a GallerySortingGroupingDb for injection. get() pulls the
 * database from the stored provider and passes it to the static provideGallerySideBarSectionState,
 * which asks the StorageModule singleton for the DAO. The constructor is private, so instances
 * come only from create().
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.storage.GallerySortingGroupingDb;
import com.dalvavel.concepts.storage.SidePanelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageModule_ProvideGallerySideBarSectionStateFactory
    implements Factory<SidePanelDao> {
  private final Provider<GallerySortingGroupingDb> galleryDbProvider;

  private StorageModule_ProvideGallerySideBarSectionStateFactory(
      Provider<GallerySortingGroupingDb> galleryDbProvider) {
    this.galleryDbProvider = galleryDbProvider;
  }

  @Override
  public SidePanelDao get() {
    return provideGallerySideBarSectionState(galleryDbProvider.get());
  }

  public static StorageModule_ProvideGallerySideBarSectionStateFactory create(
      Provider<GallerySortingGroupingDb> galleryDbProvider) {
    return new StorageModule_ProvideGallerySideBarSectionStateFactory(galleryDbProvider);
  }

  public static SidePanelDao provideGallerySideBarSectionState(GallerySortingGroupingDb galleryDb) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a caller gets either a non-null DAO or an exception.
    return Preconditions.checkNotNullFromProvides(
        StorageModule.INSTANCE.provideGallerySideBarSectionState(galleryDb));
  }
}
