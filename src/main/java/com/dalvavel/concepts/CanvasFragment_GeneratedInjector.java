/*
 * Declares a single void method that receives a CanvasFragment to inject into.
 */
package com.dalvavel.concepts;

public interface CanvasFragment_GeneratedInjector {
  void injectCanvasFragment(CanvasFragment canvasFragment);
}
