/*
 * Returns the images header only when images are shown, otherwise null.
 */
package com.dalvavel.concepts.objects

internal class ImagesHeaderSelector {
    suspend operator fun invoke(header: ImagesHeader, showImages: Boolean): ImagesHeader? {
        return if (showImages) header else null
    }
}
