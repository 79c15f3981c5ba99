/*
 * A legacy gallery folder that holds child items, with a formatted display date and a helper for
 * new timestamps.
 */
package com.dalvavel.concepts.model

import com.dalvavel.concepts.iso8601Date
import com.dalvavel.concepts.iso8601Format
import com.dalvavel.concepts.presentationFormat
import java.util.Date

data class LegacyGalleryFolder(
    override val id: String = LegacyGalleryItem.createId(),
    override val name: String,
    val description: String,
    override val createdDate: String,
    override val modifiedDate: String,
    val children: List<LegacyGalleryItem>
) : LegacyGalleryItem(id, name, createdDate, modifiedDate) {

    /**
     * Any Throwable from parsing or formatting is caught, so a bad modified date yields an empty
     * string instead of an error.
     */
    fun presentationDate(): String {
        return try {
            modifiedDate.iso8601Date().presentationFormat()
        } catch (th: Throwable) {
            ""
        }
    }

    companion object {
        /**
         * Formats the current time in the ISO 8601 form that presentationDate expects to parse.
         */
        fun createTimestamp(): String {
            return Date().iso8601Format()
        }
    }
}
