/*
 * Fills a GalleryMainPane's galleryRepo field. create wraps a repository provider. Each
 * injectMembers call asks that provider for a repository and stores it via injectGalleryRepo.
 */
package com.dalvavel.concepts.gallery.view;

import com.dalvavel.concepts.gallery.GalleryRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GalleryMainPane_MembersInjector implements MembersInjector<GalleryMainPane> {
  private final Provider<GalleryRepository> galleryRepoProvider;

  private GalleryMainPane_MembersInjector(Provider<GalleryRepository> galleryRepoProvider) {
    this.galleryRepoProvider = galleryRepoProvider;
  }

  @Override
  public void injectMembers(GalleryMainPane instance) {
    injectGalleryRepo(instance, galleryRepoProvider.get());
  }

  public static MembersInjector<GalleryMainPane> create(
      Provider<GalleryRepository> galleryRepoProvider) {
    return new GalleryMainPane_MembersInjector(galleryRepoProvider);
  }

  /**
   * Assigns the field directly, so galleryRepo must stay accessible from this package.
   */
  public static void injectGalleryRepo(GalleryMainPane instance, GalleryRepository galleryRepo) {
    instance.galleryRepo = galleryRepo;
  }
}
