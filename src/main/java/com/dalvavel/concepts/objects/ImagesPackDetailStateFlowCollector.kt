/*
 * Turns each (page, photo list, network flag) triple into one ImagesPackDetailState or null and
 * emits it, one output per input, suspending until the downstream accepts it.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.images.ImagesPackDetailState
import com.dalvavel.concepts.objects.domain.model.images.buildImagesPackDetailsState
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.Photo
import kotlinx.coroutines.flow.FlowCollector

class ImagesPackDetailStateFlowCollector(private val downstream: FlowCollector<ImagesPackDetailState?>): FlowCollector<Triple<Page<ImagesPackViewState>, List<*>, Boolean>> {
    override suspend fun emit(value: Triple<Page<ImagesPackViewState>, List<*>, Boolean>) {
        // The destructuring depends on Triple order: page first, photos second, network
        // availability third.
        val (page, photos, networkAvailable) = value
        // A null page state emits null. A photo list holding anything else throws
        // ClassCastException, which ends the collection.
        @Suppress("UNCHECKED_CAST")
        val detailState = page.state?.let {
            buildImagesPackDetailsState(it, photos as List<Photo>, networkAvailable)
        }
        // Null is still emitted, so the downstream gets one value for every input, including pages
        // without a state.
        downstream.emit(detailState)
    }
}
