package com.dalvavel.concepts.core.document

/**
 * Returned by FileSource.scan; dispose stops the reports.
 */
interface FileScanner {
    fun dispose()
}
