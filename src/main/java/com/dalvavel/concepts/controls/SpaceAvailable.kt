package com.dalvavel.concepts.controls

/** represents a vertical segment of available screen real estate */
data class SpaceAvailable(val top: Int, val bottom: Int) {
    /**
     * Computed once at construction; negative if bottom lies above top, and nothing here clamps
     * it.
     */
    val height = bottom - top
}
