/*
 * Supplies the gallery ContentGrouping, built by GalleryModule.INSTANCE from a
 * GallerySortingGroupingDb. Each get() resolves the database provider again and calls the module
 * method again; whether that yields a new object depends on the module and on any scoping applied
 * around this factory.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.gallery.model.ContentGrouping;
import com.dalvavel.concepts.storage.GallerySortingGroupingDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GalleryModule_ProvideGalleryContentGroupingFactory implements Factory<ContentGrouping> {
  private final Provider<GallerySortingGroupingDb> gallerySortingGroupingDbProvider;

  private GalleryModule_ProvideGalleryContentGroupingFactory(
      Provider<GallerySortingGroupingDb> gallerySortingGroupingDbProvider) {
    this.gallerySortingGroupingDbProvider = gallerySortingGroupingDbProvider;
  }

  @Override
  public ContentGrouping get() {
    return provideGalleryContentGrouping(gallerySortingGroupingDbProvider.get());
  }

  public static GalleryModule_ProvideGalleryContentGroupingFactory create(
      Provider<GallerySortingGroupingDb> gallerySortingGroupingDbProvider) {
    return new GalleryModule_ProvideGalleryContentGroupingFactory(gallerySortingGroupingDbProvider);
  }

  public static ContentGrouping provideGalleryContentGrouping(
      GallerySortingGroupingDb gallerySortingGroupingDb) {
    // A null ContentGrouping from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(GalleryModule.INSTANCE.provideGalleryContentGrouping(gallerySortingGroupingDb));
  }
}
