package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.GallerySidePanelAdapter

/** Clears the side panel adapter's drop target */
internal class ClearDropTargetFunction(private val adapter: GallerySidePanelAdapter) : () -> Unit {
  /**
   * As a () -> Unit, this can be passed wherever a lambda is taken.
   */
  override fun invoke() {
    adapter.clearDropTarget()
  }
}
