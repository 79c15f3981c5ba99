package com.dalvavel.concepts.core

/**
 * Values 0 to 2 are plain fills and 3 to 9 are paper textures; value, not ordinal, identifies each
 * entry.
 */
enum class BackgroundType(val value: Int) {
    /**
     * White background.
     */
    White(0),

    /**
     * Custom color background.
     */
    CustomColor(1),

    /**
     * Transparent background.
     */
    Transparent(2),

    /**
     * Crumpled paper background texture.
     */
    Crumpled(3),

    /**
     * Lightweight paper background texture.
     */
    Lightweight(4),

    /**
     * Heavyweight paper background texture.
     */
    Heavyweight(5),

    /**
     * Ripple paper background texture.
     */
    Rippled(6),

    /**
     * Blueprint paper background texture.
     */
    Blueprint(7),

    /**
     * Brown Paper paper background texture.
     */
    BrownPaper(8),

    /**
     * Dark Print paper background texture.
     */
    DarkPrint(9),

}
