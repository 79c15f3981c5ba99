/*
 * Waits 50 milliseconds in the calling coroutine, then closes the objects overlay.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.delay

suspend fun CanvasFragment.closeObjectsOverlayDelayed() {
  delay(50L)
  overlaysViewModel.close(Overlay.Objects)
}
