package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.ProjectSource

// Pairs each change event with the per-source flags
class ChangeEventPairer {
    /**
     * No filtering happens here; the pair carries both values through unchanged.
     */
    suspend operator fun invoke(
        event: GalleryRepository.ChangeEvent,
        flags: Map<ProjectSource, Boolean>
    ) = event to flags
}
