/*
 * Packs the interstitial slot, previous skip count and popup state into one triple, in the order
 * the state merger destructures it.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel

internal typealias TrialSlotCombiner = suspend (
    slot: InterstitialViewModel.Slot?, // interstitial slot
    previousSkipCount: Int,
    popUpState: ReverseTrialStartViewModel.TrialPopUpState? // which popup state to show
) -> Triple<InterstitialViewModel.Slot?, Int, ReverseTrialStartViewModel.TrialPopUpState?>

/**
 * Values pass through untouched; a null slot here later makes the merger return null.
 */
internal val trialSlotCombiner: TrialSlotCombiner = { slot, previousSkipCount, popUpState ->
    Triple(slot, previousSkipCount, popUpState)
}
