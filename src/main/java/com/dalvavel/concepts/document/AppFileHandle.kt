package com.dalvavel.concepts.document

import com.dalvavel.concepts.core.document.FileHandle
import java.io.File

/**
 * Handle to a document file in local storage.
 */
class AppFileHandle(private val localFile: File) : FileHandle {
    /**
     * Only a local file exists, so there is no origin file.
     */
    override fun originFile(): Nothing? {
        return null
    }


    override fun localFile(): File {
        return localFile
    }


    override fun dispose() {}
}
