/*
 * Declares the single method through which a component fills the injected fields of a
 * BrushesGalleryOverlay.
 */
package com.dalvavel.concepts.brushes;

public interface BrushesGalleryOverlay_GeneratedInjector {
  void injectBrushesGalleryOverlay(BrushesGalleryOverlay brushesGalleryOverlay);
}
