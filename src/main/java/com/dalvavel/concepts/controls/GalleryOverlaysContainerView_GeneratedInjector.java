/*
 * Declares the hook that injects dependencies into a GalleryOverlaysContainerView.
 */
package com.dalvavel.concepts.controls;

public interface GalleryOverlaysContainerView_GeneratedInjector {

  void injectGalleryOverlaysContainerView(GalleryOverlaysContainerView galleryOverlaysContainerView);
}
