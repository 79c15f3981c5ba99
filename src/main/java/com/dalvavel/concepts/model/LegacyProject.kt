/*
 * Describes a project in the older model, with a free-form modified string and a LegacySorting.
 * The companion builds the ids, timestamps, zoom level and sorting used for new instances.
 */
package com.dalvavel.concepts.model

import android.content.res.Resources
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.iso8601Date
import com.dalvavel.concepts.iso8601Format
import com.dalvavel.concepts.presentationFormat
import java.util.Date
import java.util.UUID

data class LegacyProject(
    val name: String,
    val description: String,
    val id: String = createId(),
    val modified: String,
    val sorting: LegacySorting
) {

    /**
     * Any failure to parse modified, including an empty or malformed string, falls back to the
     * current time, so a bad value shows today's date instead of failing.
     */
    fun presentationDate(): String {
        return (
            try {
                modified.iso8601Date()
            } catch (ex: Throwable) {
                Date()
            }
        ).presentationFormat()
    }

    companion object {
        fun createId(): String {
            // Keeps the first 11 characters of the UUID string (indices 0 through 10 inclusive),
            // which takes in the hyphen at index 8.
            return UUID.randomUUID().toString().substring(0..10)
        }

        fun createTimestamp(): String {
            return Date().iso8601Format()
        }

        /**
         * Large screens start one zoom step higher, at 3 instead of 2.
         */
        fun defaultZoom(resources: Resources): Int {
            return if (resources.isLargeScreen()) {
                3
            } else {
                2
            }
        }

        fun defaultLegacySorting(): LegacySorting =
            LegacySorting(
                mode = LegacySorting.LegacyMode.Manual,
                ascAlphabetical = true,
                ascDateCreated = false,
                ascDateModified = false
            )
    }
}
