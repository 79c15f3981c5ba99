package com.dalvavel.concepts.core

/**
 * RGBA8 and BGRA8 take four bytes per pixel; R8 takes one.
 */
enum class BitmapFormat(val value: Int) {
    /**
     * 1 byte per channel.
     */
    RGBA8(0),

    /**
     * 1 byte per channel.
     */
    BGRA8(1),

    /**
     * 1 byte of mask.
     */
    R8(2),
}
