/*
 * Maps each group of names to the palette colors with those names, in the group's order, keeping
 * only groups that matched something. So size and slice(index) count kept groups, and longestSlice
 * is fixed at construction.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.colors

import com.dalvavel.concepts.colors.PaletteColor

class OuterPalette(palette: List<PaletteColor>, outerColors: List<List<String>>) {

    private val outerSlices = ArrayList<List<PaletteColor>>()
    val longestSlice: Int

    init {
        outerColors.forEach { slice ->
            val colors = ArrayList<PaletteColor>()

            slice.forEach { colorName ->
                palette.find { it.name == colorName }?.let { colors.add(it) }
            }

            if (colors.isNotEmpty()) {
                outerSlices.add(colors)
            }
        }

        longestSlice = findLongestOuterSlice(outerSlices)
    }

    val size: Int
        get() = outerSlices.size

    fun slice(index: Int): List<PaletteColor> = outerSlices[index]

    private fun findLongestOuterSlice(slices: ArrayList<List<PaletteColor>>): Int {
        var longest: List<PaletteColor>? = null

        slices.forEach { slice ->
            if (longest == null || longest!!.size < slice.size) {
                longest = slice
            }
        }

        return longest?.size ?: 0
    }
}
