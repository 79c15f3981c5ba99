/*
 * Pairs a file system id string with its project source, as either a folder or a drawing, so
 * callers can match on the kind.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.ProjectSource

sealed class FileSystemId(open val source: ProjectSource, open val stringId: String) {
    data class Folder(
        override val source: ProjectSource,
        override val stringId: String
    ): FileSystemId(source, stringId)

    data class Drawing(
        override val source: ProjectSource,
        override val stringId: String
    ): FileSystemId(source, stringId)

    /**
     * Emptiness looks only at stringId; the source is not checked.
     */
    fun isNotEmpty() = stringId.isNotEmpty()
    fun isEmpty() = stringId.isEmpty()
}
