/*
 * Flattens groups of color names into the matching palette colors, skipping names not in the
 * palette, and records where each group after the first starts in the flat list.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.colors

import com.dalvavel.concepts.colors.PaletteColor

class InnerPalette(palette: List<PaletteColor>, innerColors: List<List<String>>) {

    private val slices: List<PaletteColor>
    private val sectionIndexes: List<Int>

    init {
        val indexes = mutableListOf<Int>()
        val colors = mutableListOf<PaletteColor>()
        var counter = 0

        innerColors.forEach { section ->
            section.forEach { colorName ->
                palette.find { it.name == colorName }?.let {
                    colors.add(it)
                    counter += 1
                }
            }

            indexes.add(counter)
        }

        slices = colors
        // Counts are cumulative, so groups with 2 and 3 found colors give [2, 5], and dropping the
        // last leaves the single boundary [2].
        indexes.removeAt(indexes.size - 1)
        sectionIndexes = indexes
    }

    fun getSize() = slices.size
    fun colorAt(index: Int) = slices[index]
    fun groupIndexes(): List<Int> = sectionIndexes
}
