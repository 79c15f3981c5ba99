/*
 * Builds a palette named "recent" from color ints, resolving each through paletteColors.find and
 * skipping repeats, then lets add append colors whose hex value is not already present.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.colors.PaletteColor
import com.dalvavel.concepts.controls.palettes.Palette
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors

class RecentColors(colors: List<Int>, private val paletteColors: PaletteColors) {
    val palette : Palette

    init {
        val paletteColors = ArrayList<PaletteColor>()
        for (value in colors) {
            val color = this.paletteColors.find(value)
            // Repeats are detected by equality here, but add compares hexValue.
            if (paletteColors.any { o -> o == color}) {
                continue
            }

            paletteColors.add(color)
        }

        palette = Palette("recent", paletteColors)
    }

    fun add(color: PaletteColor) {
        val colors = palette.colors
        if (colors.any { o -> o.hexValue == color.hexValue }) {
            return
        }

        palette.add(color)
    }
}
