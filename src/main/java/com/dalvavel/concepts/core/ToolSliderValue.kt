package com.dalvavel.concepts.core

/**
 * Pairs the configured value with a separate Float slider position.
 */
data class ToolSliderValue(
        /**
     * The value that the slider has been configured to.
     */
        val value: ToolValue,
        /**
     * The position that the slider should move to
            to reflect the configured value.
     */
        val position: Float
)
