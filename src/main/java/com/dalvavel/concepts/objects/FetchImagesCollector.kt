package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

internal class FetchImagesCollector(
    private val viewModel: ObjectsViewModel
) : FlowCollector<Pair<Boolean, ImagesPackViewState>> {

    override suspend fun emit(value: Pair<Boolean, ImagesPackViewState>) {
        value.apply {
            val (batch, packState) = this
            // Pack state arriving with a false flag is ignored, not held for later.
            if (batch) viewModel.fetchImages(packState)
        }
    }
}
