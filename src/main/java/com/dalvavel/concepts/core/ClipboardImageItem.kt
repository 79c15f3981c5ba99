/*
 * Holds image data loaded from the clipboard as raw bytes in a ByteBuffer.
 */
package com.dalvavel.concepts.core

import java.nio.ByteBuffer

data class ClipboardImageItem(
    val buffer: ByteBuffer
)
