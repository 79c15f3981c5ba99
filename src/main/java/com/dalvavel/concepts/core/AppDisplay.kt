/*
 * Holds the screen's pixel size and density, which updateScreenMetrics replaces, and derives the
 * device's natural orientation once at construction from the display's rotation and configuration.
 */
package com.dalvavel.concepts.core

import android.content.res.Configuration
import android.view.Surface

class AppDisplay(
        private var widthPixels: Int,
        private var heightPixels: Int,
        private var density: Float,
        display: android.view.Display,
        configuration: Configuration
) : Display {
    private val naturalOrientation: Orientation

    init {
        val underlyingRotation = display.rotation
        val underlyingOrientation = configuration.orientation

        // A landscape screen at 0 or 180 degrees, or a portrait screen at 90 or 270, means the
        // unrotated device is landscape. Any other pair, including undefined orientation, gives
        // Portrait. Example: rotation 90 with portrait orientation gives Landscape.
        val naturalLandscapeAttributes = setOf(
                Surface.ROTATION_0 to Configuration.ORIENTATION_LANDSCAPE,
                Surface.ROTATION_180 to Configuration.ORIENTATION_LANDSCAPE,
                Surface.ROTATION_90 to Configuration.ORIENTATION_PORTRAIT,
                Surface.ROTATION_270 to Configuration.ORIENTATION_PORTRAIT
        )

        val currentAttributes = underlyingRotation to underlyingOrientation

        naturalOrientation = if (currentAttributes in naturalLandscapeAttributes) {
            Orientation.Landscape
        } else {
            Orientation.Portrait
        }
    }

    fun updateScreenMetrics(widthPixels: Int, heightPixels: Int, density: Float) {
        this.widthPixels = widthPixels
        this.heightPixels = heightPixels
        this.density = density
    }

    override fun widthPixels(): Int {
        return widthPixels
    }

    override fun heightPixels(): Int {
        return heightPixels
    }

    override fun pixelsPerInch(): Float {
        // Pixels per inch assume 132 per density unit, so density 2.0 reports 264.
        return 132f * density
    }

    override fun density(): Float {
        return density
    }

    override fun naturalOrientation(): Orientation {
        return naturalOrientation
    }
}
