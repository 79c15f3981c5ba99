/*
 * Observable image: setSize takes an unsigned width and height, and tryLoad returns a Bitmap or
 * null, with onChanged listeners.
 */
package com.dalvavel.concepts.core.ui

import android.graphics.Bitmap

interface Image {
    interface Listener {
        fun onChanged()
    }

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    fun setSize(size: Size)
    fun tryLoad(): Bitmap?

    data class Size(
        val width: UInt,
        val height: UInt,
    )
}
