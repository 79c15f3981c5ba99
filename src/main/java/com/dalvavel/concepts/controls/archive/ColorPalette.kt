/*
 * Lists the color palette choices that can be archived with the controls positions, including
 * None.
 */
package com.dalvavel.concepts.controls.archive

enum class ColorPalette {
    None,
    Copic,
    Hsl,
    Rgb
}
