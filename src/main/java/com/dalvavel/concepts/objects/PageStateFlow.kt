/*
 * Turns a page flow into a flow of their non-null view states; each collect subscribes upstream
 * through a new PageStateCollector.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageStateFlow(
    private val upstream: Flow<Page<ImagesPackViewState>>,
) : Flow<ImagesPackViewState> {

    override suspend fun collect(collector: FlowCollector<ImagesPackViewState>) {
        return upstream.collect(PageStateCollector(collector))
    }
}
