/*
 * Stores an element's top-left corner and size, and works out its horizontal centre, bottom edge
 * and vertical centre from them.
 */
package com.dalvavel.concepts.gallery.model

import com.dalvavel.concepts.common.model.Size

data class GalleryElementPosition(val left: Int, val top: Int, val size: Size) {
    constructor(left: Int, top: Int, width: Int, height: Int) : this(left, top, Size(width, height))
    /**
     * Integer division rounds down, so left 10 with width 5 gives x = 12.
     */
    val x get() = left + size.width / 2
    val bottom get() = top + size.height
    val centreY get() = top + size.height / 2
}
