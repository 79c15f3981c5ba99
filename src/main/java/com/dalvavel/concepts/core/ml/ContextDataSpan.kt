/*
 * Holds a context's serialized bytes together with the ids of its strokes, the form taken by
 * Context.load and produced by Context.save.
 */
package com.dalvavel.concepts.core.ml

import java.nio.ByteBuffer

data class ContextDataSpan(val bytes: ByteBuffer, val strokes: Array<Long>) {

    // Compares the stroke ids by content rather than by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContextDataSpan

        // ByteBuffer equality compares only the remaining bytes from each buffer's position, so
        // reading a buffer changes how it compares.
        if (bytes != other.bytes) return false
        return strokes.contentEquals(other.strokes)
    }

    override fun hashCode(): Int {
        return bytes.hashCode() * 31 + strokes.contentHashCode()
    }
}
