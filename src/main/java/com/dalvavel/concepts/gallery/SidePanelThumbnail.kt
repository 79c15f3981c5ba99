/*
 * A side-panel thumbnail is either a drawing, referenced by a nullable gallery id, or a drawable
 * resource icon.
 */
package com.dalvavel.concepts.gallery

import androidx.annotation.DrawableRes
import com.dalvavel.concepts.storage.model.GalleryId

sealed class SidePanelThumbnail {
    data class Drawing(val drawingId: GalleryId?) : SidePanelThumbnail()
    data class Icon(@DrawableRes val resId: Int) : SidePanelThumbnail()
}
