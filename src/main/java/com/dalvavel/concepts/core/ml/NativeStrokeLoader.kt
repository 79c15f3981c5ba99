/*
 * Supplies a stroke's point count and points from native code, routing each call through
 * callNative.
 */
package com.dalvavel.concepts.core.ml

import com.dalvavel.concepts.core.NativeVeneer
import com.dalvavel.concepts.core.callNative

class NativeStrokeLoader : NativeVeneer(), Stroke.Loader {
    /**
     * The count is fetched from native code on every read, not cached.
     */
    override val pointCount: Int get() = callNative { it.getPointCountImpl() }
    override fun loadPoints(): Stroke.Points = callNative {
        it.loadPointsImpl()
    }

    private external fun loadPointsImpl(): Stroke.Points
    private external fun getPointCountImpl(): Int
}
