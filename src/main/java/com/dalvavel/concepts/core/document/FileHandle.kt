/*
 * Declares a handle that exposes a local File and an optional origin file supporting write-back
 * and asynchronous rename.
 */
package com.dalvavel.concepts.core.document

import java.io.File
import kotlinx.coroutines.Deferred

interface FileHandle {
    interface OriginFile {
        fun path(): String
        fun name(): String
        fun writeBack()
        fun rename(name: String): Deferred<Boolean>
    }

    fun originFile(): OriginFile?
    fun localFile(): File
    fun dispose()
}
