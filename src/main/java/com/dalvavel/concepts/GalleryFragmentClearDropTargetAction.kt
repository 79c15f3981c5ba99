/*
 * Calling this object clears the side panel adapter's drop target.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.GallerySidePanelAdapter

class GalleryFragmentClearDropTargetAction(private val adapter: GallerySidePanelAdapter) {
    operator fun invoke() {
        adapter.clearDropTarget()
    }
}
