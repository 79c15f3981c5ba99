/*
 * Fills a SearchResultsPanel's galleryRepo field. create wraps a repository provider. Each
 * injectMembers call takes a repository from it and assigns it through injectGalleryRepo.
 */
package com.dalvavel.concepts.gallery.view;

import com.dalvavel.concepts.gallery.GalleryRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchResultsPanel_MembersInjector implements MembersInjector<SearchResultsPanel> {
  private final Provider<GalleryRepository> galleryRepoProvider;

  private SearchResultsPanel_MembersInjector(Provider<GalleryRepository> galleryRepoProvider) {
    this.galleryRepoProvider = galleryRepoProvider;
  }

  @Override
  public void injectMembers(SearchResultsPanel instance) {
    injectGalleryRepo(instance, galleryRepoProvider.get());
  }

  public static MembersInjector<SearchResultsPanel> create(
      Provider<GalleryRepository> galleryRepoProvider) {
    return new SearchResultsPanel_MembersInjector(galleryRepoProvider);
  }

  /**
   * The direct assignment requires galleryRepo to stay accessible from this package.
   */
  public static void injectGalleryRepo(SearchResultsPanel instance, GalleryRepository galleryRepo) {
    instance.galleryRepo = galleryRepo;
  }
}
