/*
 * Exposes the display's current rotation as an observable RotationTurn, set at construction and
 * refreshed whenever updateRotation is called.
 */
package com.dalvavel.concepts.core

import android.view.Surface
import timber.log.Timber

class AppDisplayWindow(private val display: android.view.Display) : Window {
    private val rotation = VarProperty(RotationTurn.None)

    override fun rotation(): VarProperty<RotationTurn> {
        return rotation
    }

    init {
        updateRotation()
    }

    fun updateRotation() {
        Timber.d("updateRotation ${display.rotation}")
        // Surface rotation 90 maps to QuarterClockwise and 270 to QuarterCounterClockwise, and any
        // unknown value falls back to None.
        val rotation = when (display.rotation) {
            Surface.ROTATION_0 -> RotationTurn.None
            Surface.ROTATION_90 -> RotationTurn.QuarterClockwise
            Surface.ROTATION_180 -> RotationTurn.Half
            Surface.ROTATION_270 -> RotationTurn.QuarterCounterClockwise
            else -> RotationTurn.None
        }
        this.rotation.update(rotation)
    }
}
