/*
 * Describes an object dropped at integer coordinates, optionally tied to a pack, with a way to
 * rescale the position.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import kotlin.math.roundToInt

data class ObjectDrop(
    val packId: PackId?,
    val objectId: ObjectId,
    val x: Int,
    val y: Int
) {

    /**
     * Divides each coordinate by scale and rounds to nearest, e.g. x=150 at scale 1.5 gives 100.
     */
    fun scale(scale: Float) = copy(
        x = (x / scale).roundToInt(),
        y = (y / scale).roundToInt()
    )
}
