/*
 * Wraps a nullable drag state and a nullable long pressed element, unchanged, into one Pair
 * through invoke.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.viewmodel.GalleryViewModel

private class DragStatePairer {
    suspend operator fun invoke(state: DragState?, element: GalleryViewModel.LongPressedElement?) : Pair<DragState?, GalleryViewModel.LongPressedElement?> =
        Pair(state, element)
}
