package com.dalvavel.concepts.storage.model

import com.dalvavel.concepts.iso8601Date
import com.dalvavel.concepts.iso8601Format
import com.dalvavel.concepts.presentationFormat
import java.util.Date

data class GalleryFolder(
    override val id: GalleryId = createId(),
    override val name: String,
    val description: String,
    override val createdDate: String,
    override val modifiedDate: String,
    val children: List<GalleryItem>
) : GalleryItem(id, name, createdDate, modifiedDate) {
    companion object {
        /**
         * Current time as an ISO 8601 string, the form presentationDate parses back.
         */
        fun createTimestamp() = Date().iso8601Format()
    }

    /**
     * Returns the date as a formatted string for display in the app UI.
     * If parsing the timestamp throws an error, an empty string is returned.
     */
    fun presentationDate(): String {
        return try {
            // Shows modifiedDate, not createdDate.
            modifiedDate.iso8601Date().presentationFormat()
        } catch (e: Throwable) {
            ""
        }
    }
}
