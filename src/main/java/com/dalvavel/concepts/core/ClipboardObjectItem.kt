/*
 * Holds object data loaded from the clipboard as raw bytes in a ByteBuffer.
 */
package com.dalvavel.concepts.core

import java.nio.ByteBuffer

data class ClipboardObjectItem(
    val buffer: ByteBuffer
)
