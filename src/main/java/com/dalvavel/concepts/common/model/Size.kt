package com.dalvavel.concepts.common.model

/**
 * An object wrapping (width,height) pair.
 * @property width An integer denoting the width of the object, in the rectangle sense.
 * @property height An integer denoting the height of the object, in the rectangle sense.
 * @property dx An integer denoting by how much the rect width should be inset from the parent horizontally,
 *             from both sides. For example a view which has dx = 50 will have an inset of 25 from both sides so
 *             it has 25 padding on both sides on the parent applied.
 * @property dy An integer denoting by how much the rect height should be inset from the parent vertically,
 *             from both sides.
 */
data class Size(
    val width: Int,
    val height: Int,
    val dx: Int = 0,
    val dy: Int = 0,
) {
    /**
     * Rect is read as margins from each parent edge, not coordinates. Width 1000, right 0 and dx
     * 50 give right 975. An odd dx loses a pixel to integer division.
     */
    fun insetToRect(rect: Rect): Rect {
        return Rect(
            rect.left + dx / 2,
            rect.top + dy / 2,
            width - rect.right - dx / 2,
            height - rect.bottom - dy / 2,
        )
    }
}
