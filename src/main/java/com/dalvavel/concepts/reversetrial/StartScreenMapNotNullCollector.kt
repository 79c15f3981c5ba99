/*
 * Maps each input state to a (currentPageIndex, slot) pair taken from its startViewModel and
 * forwards it, skipping inputs without a start screen.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel.Slot
import kotlinx.coroutines.flow.FlowCollector

internal class StartScreenMapNotNullCollector<T>(
    private val downstream: FlowCollector<Pair<Int, Slot>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val startViewModel = (value as ReverseTrialAnalytics.InputState).startViewModel

        // For example, a start model on page 2 with slot s becomes (2, s); a null startViewModel
        // gives null, and nothing is emitted.
        val currentPageData =
            startViewModel?.let { it.currentPageIndex to it.slot }

        if (currentPageData != null) {
            downstream.emit(currentPageData)
        }
    }
}
