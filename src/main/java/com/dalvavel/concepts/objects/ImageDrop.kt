/*
 * Holds a photo dropped at integer coordinates that can be rescaled.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.Photo
import kotlin.math.roundToInt

data class ImageDrop(
    val photo: Photo,
    val x: Int,
    val y: Int,
) {
    /**
     * Divides both coordinates by scale and rounds them; x=150 with scale 1.5 gives 100.
     */
    fun scale(scale: Float): ImageDrop {
        return copy(
            x = (x / scale).roundToInt(),
            y = (y / scale).roundToInt(),
        )
    }
}
