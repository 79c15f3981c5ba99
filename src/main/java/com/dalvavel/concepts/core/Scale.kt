package com.dalvavel.concepts.core

/**
 * A data class containing width (sx) and height (sy) scale factor information
 */
data class Scale(@JvmField val sx: Float, @JvmField val sy: Float)
