/*
 * Declares a single void method that receives a GalleryFragment to inject into.
 */
package com.dalvavel.concepts;

public interface GalleryFragment_GeneratedInjector {
  void injectGalleryFragment(GalleryFragment galleryFragment);
}
