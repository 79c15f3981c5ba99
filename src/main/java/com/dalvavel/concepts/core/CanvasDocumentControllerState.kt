/*
 * Snapshot of a document's id, name, url and save state, returned by state().
 */
package com.dalvavel.concepts.core

import com.dalvavel.concepts.core.document.FileId

data class CanvasDocumentControllerState constructor(
    val id: FileId,
    val name: String,
    val url: String,
    val saveState: SaveState
)
