/*
 * Declares the hook that injects dependencies into a MoveableOverlay.
 */
package com.dalvavel.concepts.controls;

public interface MoveableOverlay_GeneratedInjector {

  void injectMoveableOverlay(MoveableOverlay moveableOverlay);
}
