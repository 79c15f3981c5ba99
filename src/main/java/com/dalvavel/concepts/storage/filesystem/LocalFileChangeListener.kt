/*
 * Watches one folder with a FileObserver that starts at construction and turns its change events
 * into onFolderChanged calls. When the folder itself is deleted, the parent folder is named
 * instead. The watch lasts until stop is called.
 */
package com.dalvavel.concepts.storage.filesystem

import android.os.FileObserver
import timber.log.Timber

/**
 * Abstraction of the platform-level file change observer
 */
@Suppress("DEPRECATION")
class LocalFileChangeListener(private val folderId: String, private val parentFolderId: String?, listener: FolderChangeListener) {
    private var folderChangeListener: FolderChangeListener? = listener

    private val eventTypes = FileObserver.ATTRIB or
            FileObserver.CLOSE_WRITE or
            FileObserver.MOVED_TO or
            FileObserver.CREATE or
            FileObserver.DELETE or
            FileObserver.DELETE_SELF or
            FileObserver.MOVE_SELF

    private val systemListener = object : FileObserver(folderId, eventTypes) {
        override fun onEvent(event: Int, path: String?) {
            Timber.v("onEvent: $folderId - $path (${event.toHexString()})")
            // Infix and binds tighter than >, so this tests whether any of the low 12 event bits
            // is set.
            if (event and 0xFFF > 0) {
                // A deleted folder is reported as a change of its parent
                when (event) {
                    DELETE_SELF -> parentFolderId?.also { folderChangeListener?.onFolderChanged(it) }
                    else -> folderChangeListener?.onFolderChanged(folderId)
                }
            }
        }
    }

    init {
        systemListener.startWatching()
    }

    fun stop() {
        // Cleared before stopping so any event delivered meanwhile is dropped.
        folderChangeListener = null
        systemListener.stopWatching()
    }
}
