/*
 * Components cast to this interface to inject dependencies into ObjectsOverlayView.
 */
package com.dalvavel.concepts.controls;

public interface ObjectsOverlayView_GeneratedInjector {
  void injectObjectsOverlayView(ObjectsOverlayView objectsOverlayView);
}
