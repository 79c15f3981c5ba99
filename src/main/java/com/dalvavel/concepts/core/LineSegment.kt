/*
 * Stores `from` and `vector` as plain Java fields via @JvmField, without getters.
 */
package com.dalvavel.concepts.core

data class LineSegment(@JvmField val from: Vector, @JvmField val vector: Vector) {
}
