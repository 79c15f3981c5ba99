/*
 * Callbacks for a surface being created and resized to a new width and height.
 */
package com.dalvavel.concepts.core

interface SurfaceStateListener{
    fun surfaceCreated()
    fun surfaceResized(width: Int, height: Int)
}
