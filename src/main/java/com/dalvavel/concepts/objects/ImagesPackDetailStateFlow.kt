/*
 * Maps a flow of (page, photo list, network flag) triples into nullable ImagesPackDetailState
 * values; each collect call runs the upstream once through ImagesPackDetailStateFlowCollector.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.images.ImagesPackDetailState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ImagesPackDetailStateFlow(private val upstream: Flow<Triple<Page<ImagesPackViewState>, List<*>, Boolean>>):
    Flow<ImagesPackDetailState?> {
    override suspend fun collect(collector: FlowCollector<ImagesPackDetailState?>) {
        upstream.collect(ImagesPackDetailStateFlowCollector(collector))
    }
}
