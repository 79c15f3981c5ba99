/*
 * Callback receiving the id of a folder whose contents changed.
 */
package com.dalvavel.concepts.storage.filesystem

interface FolderChangeListener {
    fun onFolderChanged(folderId: String)
}
