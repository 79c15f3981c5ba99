package com.dalvavel.concepts.storage.data

import com.dalvavel.concepts.data.Loader
import com.dalvavel.concepts.model.LegacyGalleryDrawing
import java.io.File

/**
 * Adds metadata reads to Loader. A drawing is found either by its project and drawing ids, or from
 * a file passed in.
 */
interface MetadataLoader : Loader {

    /** Loads the metadata of a drawing in a project. **/
    fun loadMetadata(projectId: String, drawingId: String): LegacyGalleryDrawing?

    /** Loads the metadata from a drawing file passed in explicitly. **/
    fun loadMetadataFromFile(drawingId: String, drawingFile: File): LegacyGalleryDrawing?

    /** Loads the date created from the drawing file. **/
    fun loadDateCreatedFromFile(drawingFile: File): String?
}
