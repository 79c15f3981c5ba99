/*
 * Builds an ImagesPackDetailState from a pack and its photos. It derives the list entries and
 * turns the network-available flag into its inverse, noNetwork.
 */
@file:JvmName("ImagesPackDetailStateKt")

package com.dalvavel.concepts.objects.domain.model.images

import com.dalvavel.concepts.objects.ImagesPackViewState
import com.dalvavel.concepts.objects.model.Photo

fun buildImagesPackDetailsState(
    pack: ImagesPackViewState,
    photos: List<Photo>,
    networkAvailable: Boolean
) = ImagesPackDetailState(
    pack = pack,
    photos = photos,
    items = buildList {
        // The search field is always the first entry, so three photos give four entries.
        add(ImagesPackDetailItem.SearchTextField)
        photos.forEach { photo ->
            add(ImagesPackDetailItem.ImagesPackPhoto(photo))
        }
    },
    noNetwork = !networkAvailable
)
