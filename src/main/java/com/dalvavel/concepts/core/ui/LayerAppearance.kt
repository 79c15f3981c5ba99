package com.dalvavel.concepts.core.ui

/**
 * Describes a layer's current appearance.
 */
enum class LayerAppearance(val value: Int) {
    /**
     * The layer's appearance is neither focused nor faded.
     */
    Neutral(0),

    /**
     * The layer appears focused.
     */
    Focused(1),

    /**
     * The layer appears faded.
     */
    Faded(2),
}
