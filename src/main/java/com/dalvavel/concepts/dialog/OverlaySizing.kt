package com.dalvavel.concepts.dialog

import android.graphics.Rect

/**
 * Contains all information necessary to calculate width of overlays as well as spacing between
 * each overlay and the edge of the parent layout.
 */
internal data class OverlaySizing(
    val margins: Margins,
    val normalOverlayWidth: Int,
    val smallOverlayWidth: Int,
    val narrowOverlayWidth: Int
) {
    /**
     * The margins of an overlay in relation to its parent container.
     *
     * They are composed of two individual [Rect] objects, a small and a large one; the
     * [Rect.left]/[Rect.top]/[Rect.bottom]/[Rect.right] values are taken from the small one
     * when `isNarrow` is true and from the large one otherwise.
     */
    data class Margins(
        private val small: Rect,
        private val large: Rect
    ) {
        /**
         * Narrow overlays take every edge from small and all others from large, so the four sides
         * never mix values from the two rects.
         */
        private fun rect(isNarrow: Boolean) = if (isNarrow) small else large
        fun left(isNarrow: Boolean) = rect(isNarrow).left
        fun top(isNarrow: Boolean) = rect(isNarrow).top
        fun bottom(isNarrow: Boolean) = rect(isNarrow).bottom
        fun right(isNarrow: Boolean) = rect(isNarrow).right
    }
}
