/*
 * Models an image imported from an external stock source, keeping its download and source links
 * and which known source it came from. Each variant turns itself into an Attribution for the
 * engine.
 */
package com.dalvavel.concepts.importsupport

import android.content.res.Resources
import com.dalvavel.concepts.core.ui.Attribution
import com.dalvavel.concepts.iso8601Format
import java.util.Date

// Import from external stock image sources, carrying attribution details
sealed class AttributedImport(
    open val downloadLink: String,
    open val sourceLink: String,
    val knownImageSource: KnownImageSources
) {
    /**
     * Platform resources are passed in so that license text can come from string resources.
     */
    abstract fun toEngine(resources: Resources): Attribution

    data class Pexels(
        override val downloadLink: String,
        override val sourceLink: String,
        val authorName: String
    ) : AttributedImport(downloadLink, sourceLink, KnownImageSources.Pexels) {

        override fun toEngine(resources: Resources): Attribution {
            // The import time is stamped with the current date, so repeated calls can give
            // different timestamps.
            return Attribution(
                knownImageSource.name,
                sourceLink,
                authorName,
                resources.getString(R.string.attribution_pexels_license_name),
                resources.getString(R.string.attribution_pexels_license_link),
                Date().iso8601Format()
            )
        }
    }
}
