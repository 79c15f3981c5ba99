/*
 * Declares asynchronous file access by FileId: open a handle, read its status, or scan ids through
 * a callback.
 */
package com.dalvavel.concepts.core.document

import kotlinx.coroutines.Deferred

interface FileSource {
    fun open(fileId: FileId): Deferred<FileHandle?>
    fun scan(fn: (FileId) -> Unit): FileScanner
    fun status(fileId: FileId): Deferred<FileStatus?>
}
