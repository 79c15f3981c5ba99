/*
 * Reads a color's HSV hue, from 0 to 360, reusing one shared three-element array.
 */
package com.dalvavel.concepts.extensions

import android.graphics.Color

object ColorX {
    private val floatArray = FloatArray(3)

    fun hue(color: Int): Float {
        Color.colorToHSV(color, floatArray)
        return floatArray[0]
    }
}
