/*
 * Reads localized default names for new drawings and folders, plus a display label for each
 * project source, once from the context's string resources when constructed.
 */
package com.dalvavel.concepts.gallery

import android.content.Context
import com.dalvavel.concepts.storage.ProjectSource

class GalleryDefaultNames(context: Context) {
    val drawingName = context.getString(R.string.default_name_drawing)
    val folderName = context.getString(R.string.default_name_project)

    /**
     * Built from every ProjectSource entry, and the when has no else, so each source gets exactly
     * one label.
     */
    private val sourceNames = ProjectSource.entries
        .associateWith { source ->
            when (source) {
                ProjectSource.LocalPrivate -> context.getString(R.string.source_on_device_private)
                ProjectSource.LocalPublic -> context.getString(R.string.source_on_device_public)
                ProjectSource.GDrive -> context.getString(R.string.source_google_drive)
                ProjectSource.Trash -> context.getString(R.string.recently_deleted)
            }
        }

    /**
     * The !! cannot fail here because the map has a key for every entry.
     */
    fun sourceName(source: ProjectSource): String = sourceNames[source]!!
}
