/*
 * Holds a palette id with a mutable list of colors; add appends in place and allows duplicates.
 */
package com.dalvavel.concepts.controls.palettes

import com.dalvavel.concepts.colors.PaletteColor

import java.util.ArrayList

data class Palette(val id: String, var colors: ArrayList<PaletteColor>) {
    fun add(color: PaletteColor) {
        colors.add(color)
    }
}
