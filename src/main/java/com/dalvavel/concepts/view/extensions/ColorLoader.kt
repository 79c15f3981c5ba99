/*
 * Resolves each ColorName to a color Int; ColorStates calls it only while constructing.
 */
package com.dalvavel.concepts.view.extensions

interface ColorLoader {
    fun loadColor(colorName: ColorName): Int
}
