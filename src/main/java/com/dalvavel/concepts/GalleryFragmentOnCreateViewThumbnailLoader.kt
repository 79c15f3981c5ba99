/*
 * Wraps the repository's thumbnail loading as a suspend function object from GalleryId to
 * thumbnail, so it can be passed where such a lambda is expected; null results pass through
 * unchanged.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.model.GalleryId

private class GalleryFragmentOnCreateViewThumbnailLoader(private val repository: GalleryRepository) : suspend (GalleryId) -> GalleryRepository.Thumbnail? {
    override suspend operator fun invoke(p1: GalleryId): GalleryRepository.Thumbnail? {
        return repository.loadThumbnail(p1)
    } }
