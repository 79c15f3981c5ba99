/*
 * Callbacks through which a shape guide reports info taps, shape selections and closing.
 */
package com.dalvavel.concepts.precision

import com.dalvavel.concepts.core.ShapeGuideKind

interface ShapeGuideListener {

    fun shapeGuideInfoTapped()

    fun shapeSelected(shapeKind: ShapeGuideKind)

    fun closeShapeGuide()
}
