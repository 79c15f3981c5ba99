/*
 * Bundles content for one save call; every field is nullable, so any kind can be left out.
 */
package com.dalvavel.concepts.core

import java.nio.ByteBuffer

data class ClipboardItems(
    val objectData: ByteBuffer?,
    val imageData: ByteBuffer?,
    val color: Int?,
    val text: String?
)
