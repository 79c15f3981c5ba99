/*
 * Suspend function object that packs a page of ImagesPackViewState, an optional photo list and a
 * flag into one Triple, unchanged.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.Photo

internal object ObjectsViewModelPexelsPackStateFlow3 : suspend (Page<ImagesPackViewState>, List<Photo>?, Boolean) -> Triple<Page<ImagesPackViewState>, List<Photo>?, Boolean> {
    override suspend operator fun invoke(p1: Page<ImagesPackViewState>, p2: List<Photo>?, p3: Boolean) = Triple(
        p1,
        p2,
        p3
    )
}
