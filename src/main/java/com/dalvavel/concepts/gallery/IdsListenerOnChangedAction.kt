/*
 * Runs on an id change and asks the repository to recompute its engine results.
 */
package com.dalvavel.concepts.gallery

import kotlinx.coroutines.CoroutineScope

internal class IdsListenerOnChangedAction(
        private val repository: GalleryRepository
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        repository.updateEngineResults()
    }
}
