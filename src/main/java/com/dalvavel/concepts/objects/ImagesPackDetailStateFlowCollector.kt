package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.images.ImagesPackDetailState
import com.dalvavel.concepts.objects.domain.model.images.buildImagesPackDetailsState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.FlowCollector

class ImagesPackDetailStateFlowCollector(private val downstream: FlowCollector<ImagesPackDetailState?>): FlowCollector<Triple<Page, List<*>, Boolean>> {
    override suspend fun emit(value: Triple<Page, List<*>, Boolean>) {
        val (page, favoriteIds, pfpSelectionForBannerOpen) = value
        // A null page state emits null. A non-null state of any other type throws
        // ClassCastException, which ends the collection.
        val detailState = (page.state as ImagesPackViewState?)?.buildImagesPackDetailsState(
            favoriteIds,
            pfpSelectionForBannerOpen
        )
        downstream.emit(detailState)
    }
}
