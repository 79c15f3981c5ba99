/*
 * Defines a disposable stroke with an id, a loader that reports a point count and supplies the
 * points, and the point data itself as separate x, y and time arrays.
 */
package com.dalvavel.concepts.core.ml

interface Stroke {
    val id: Long
    fun dispose()

    interface Loader {
        val pointCount: Int
        fun loadPoints(): Points
    }

    data class Points(val x: FloatArray, val y: FloatArray, val t: LongArray) {

        // Compares the coordinate and time arrays by content.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Points

            // Element-by-element comparison makes two Points built from separate arrays with the
            // same values equal, which the default data-class equality on arrays would not.
            if (!x.contentEquals(other.x)) return false
            if (!y.contentEquals(other.y)) return false
            if (!t.contentEquals(other.t)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = x.contentHashCode()
            result = 31 * result + y.contentHashCode()
            result = 31 * result + t.contentHashCode()
            return result
        }
    }
}
