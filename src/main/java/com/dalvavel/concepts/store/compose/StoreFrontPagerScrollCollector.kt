/*
 * Animates the given pager to each page index collected from a flow, suspending until each scroll
 * animation completes.
 */
package com.dalvavel.concepts.store.compose

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.flow.FlowCollector

class StoreFrontPagerScrollCollector(
    private val pagerState: PagerState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        pagerState.animateScrollToPage(value)
    }
}
