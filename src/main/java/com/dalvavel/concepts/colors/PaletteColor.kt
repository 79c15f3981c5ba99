/*
 * Holds a named palette color and converts its hex string to an int through htmlColorToInt.
 */
package com.dalvavel.concepts.colors

import com.dalvavel.concepts.extensions.htmlColorToInt

data class PaletteColor(val name : String, private val hex : String) {
    val hexValue = hex.htmlColorToInt()

    companion object {

        fun fromInt(intValue : Int) : PaletteColor {
            // %08x pads to eight lowercase hex digits, so 0xFF00FF00 becomes "ff00ff00", which
            // serves as both name and hex.
            val asString = "%08x".format(intValue)
            return PaletteColor(asString, asString)
        }
    }
}
