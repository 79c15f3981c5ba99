/*
 * Turns each pair of an active reverse trial and a start view model state into a (current page
 * index, slot, promo id) triple. It emits exactly one triple for every pair, with no filtering.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.flow.FlowCollector

class PromotionTripleCollector(
    private val downstream: FlowCollector<Triple<kotlin.Int, InterstitialViewModel.Slot, kotlin.String>>,
) : FlowCollector<Pair<ReverseTrial.State.Active, ReverseTrialStartViewModel.State>> {
    override suspend fun emit(
        value: Pair<ReverseTrial.State.Active, ReverseTrialStartViewModel.State>
     ) {
        // get the state of the active reverse trial and the state of the start view model
        val (activeReverseTrial, startViewModelState) = value

        // Downstream code reads first as the page index, second as the slot and third as the promo
        // id, so this order matters.
        val triple: Triple<Int, InterstitialViewModel.Slot, String> =  Triple(
            startViewModelState.currentPageIndex,
            startViewModelState.slot,
            activeReverseTrial.promoId
        )

        downstream.emit(triple)

    }

}
