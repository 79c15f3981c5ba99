/*
 * Hides the images header by returning null when showImages is false.
 */
package com.dalvavel.concepts.objects

private suspend fun imagesState(images: ImagesHeader?, showImages: Boolean): ImagesHeader? =
    if (showImages) images else null
