/*
 * Outcomes of mapping a file: the read-only buffer, its whole-megabyte size when too large, or
 * empty.
 */
package com.dalvavel.concepts.extensions

import java.nio.MappedByteBuffer

sealed class MappedByteBufferResult {
    data class Success(val buffer: MappedByteBuffer) : MappedByteBufferResult()
    data class FileTooLarge(val sizeMB: Int) : MappedByteBufferResult()
    data object FileEmpty : MappedByteBufferResult()
}
