/*
 * Wraps a gallery item id; ids built from a ProjectSource get a prefix that marks them as root.
 */
package com.dalvavel.concepts.storage.model

import com.dalvavel.concepts.storage.ProjectSource

data class GalleryId(val stringValue: String) {

    constructor(projectSource: ProjectSource) : this(rootPrefix + "${projectSource.id()}")

    companion object {
        private val rootPrefix = "ProjectSource-"
    }

    /**
     * Finds the prefix anywhere in the string, not only at the start.
     */
    fun isRoot() =
        stringValue.contains(rootPrefix)
}
