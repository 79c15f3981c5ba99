/*
 * Wraps a 256-bit byte array as a value whose equality and hash use the array contents, not the
 * array reference.
 */
package com.dalvavel.concepts.core.document

data class FileFingerprint(val data: ByteArray) {
    init {
        require(data.size == 32) { "Byte array must always be 256-bit (32 bytes)" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as FileFingerprint

        // contentEquals compares bytes; the generated data-class equals would compare array
        // references instead.
        return data.contentEquals(other.data)
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }
}
