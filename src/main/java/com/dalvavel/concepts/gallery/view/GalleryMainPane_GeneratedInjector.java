/*
 * Lets Hilt_GalleryMainPane's component inject a GalleryMainPane.
 */
package com.dalvavel.concepts.gallery.view;

public interface GalleryMainPane_GeneratedInjector {
  void injectGalleryMainPane(GalleryMainPane galleryMainPane);
}
