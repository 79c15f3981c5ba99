/*
 * Matches each group of names to palette colors in order, dropping unknown names, and keeps the
 * flat offsets that separate consecutive groups.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.colors

import com.dalvavel.concepts.colors.PaletteColor

class MiddlePalette(palette: List<PaletteColor>, middleColors: List<List<String>>) {

    private val slices: List<PaletteColor>
    private val sectionIndexes: List<Int>

    init {
        val indexes = mutableListOf<Int>()
        val colors = mutableListOf<PaletteColor>()
        var counter = 0

        middleColors.forEach { section ->
            section.forEach { colorName ->
                palette.find { it.name == colorName }?.let {
                    colors.add(it)
                    counter += 1
                }
            }

            // counter only grows for names found, so a group with none found adds an offset equal
            // to the previous one, for example [3, 3].
            indexes.add(counter)
        }

        slices = colors
        indexes.removeAt(indexes.size - 1)
        sectionIndexes = indexes
    }

    fun getSize() = slices.size
    fun colorAt(index: Int) = slices[index]
    fun groupIndexes(): List<Int> = sectionIndexes
}
