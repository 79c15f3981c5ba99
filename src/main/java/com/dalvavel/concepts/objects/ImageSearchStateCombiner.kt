/*
 * Builds an ImageSearchState; fetchStatus sits between the pair's first and second values in
 * argument order.
 */
package com.dalvavel.concepts.objects

internal suspend fun combineImageSearchState(
    imageSearchStatus: Pair<Boolean, Boolean>,
    fetchStatus: Boolean,
    packDescription: String,
    maxPhotos: Int
) = ImageSearchState(
    imageSearchStatus.first,
    fetchStatus,
    imageSearchStatus.second,
    packDescription,
    maxPhotos
)
