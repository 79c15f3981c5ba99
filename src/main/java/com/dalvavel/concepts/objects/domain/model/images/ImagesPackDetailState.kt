/*
 * Holds the images pack detail screen's data: the pack, its photos, the list entries built from
 * them and a no-network flag.
 */
package com.dalvavel.concepts.objects.domain.model.images

import com.dalvavel.concepts.objects.ImagesPackViewState
import com.dalvavel.concepts.objects.model.Photo

data class ImagesPackDetailState(
    val pack: ImagesPackViewState,
    val photos: List<Photo>,
    val items: List<ImagesPackDetailItem>,
    val noNetwork: Boolean = false
)
