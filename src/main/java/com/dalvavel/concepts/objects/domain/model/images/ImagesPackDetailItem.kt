/*
 * Defines the two entry kinds of an images pack detail list: a search field or one photo.
 */
package com.dalvavel.concepts.objects.domain.model.images

import com.dalvavel.concepts.objects.model.Photo

sealed class ImagesPackDetailItem {

    data class ImagesPackPhoto(
        val photo: Photo
    ) : ImagesPackDetailItem()

    data object SearchTextField : ImagesPackDetailItem()
}
