/*
 * Keeps color names in insertion order, skipping any name already present when adding.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.colors

class ColorList {

    private val list = mutableListOf<String>()

    fun contains(colorName: String) = list.contains(colorName)

    fun add(colorName: String) {
        if (!contains(colorName)) {
            list.add(colorName)
        }
    }
}
