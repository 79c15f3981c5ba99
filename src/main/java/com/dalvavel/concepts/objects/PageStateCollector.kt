/*
 * Forwards each page's state downstream; pages whose state is null are dropped, so fewer values
 * may come out than went in.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.FlowCollector

class PageStateCollector(
    private val downstream: FlowCollector<ImagesPackViewState>
) : FlowCollector<Page<ImagesPackViewState>> {

    override suspend fun emit(value: Page<ImagesPackViewState>) {
        value.state?.let { downstream.emit(it) }
    }
}
