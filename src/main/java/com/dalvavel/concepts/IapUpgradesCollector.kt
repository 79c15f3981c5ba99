/*
 * Takes each pair of purchase results and a reverse trial flag and applies them to the fragment's
 * export, brushes and settings overlays, the reverse trial start view model and the UI controller.
 * The first value of the pair is the IAPResults and the second is the reverse trial flag. Every
 * emission reapplies the whole set, with no earlier values kept.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Subscriber
import com.dalvavel.concepts.store.isAccountSubscriber

import kotlinx.coroutines.flow.FlowCollector

internal class IapUpgradesCollector(private val fragment: CanvasFragment) : FlowCollector<Pair<IAPResults, Boolean>> {
    override suspend fun emit(value: Pair<IAPResults, Boolean>) {
        val iapResults = value.first
        val isInReverseTrialMode = value.second
        fragment.exportOverlay.setUpgrades(
            isPro = iapResults.proEnabled,
            isInReverseTrialMode = isInReverseTrialMode,
        )
        fragment.brushesOverlay.setUpgrades(
            iapResults = iapResults,
            isUsedAsASubscriber = fragment.appViewModel.isSubscriber,
            isInReverseTrialMode = isInReverseTrialMode,
        )
        fragment.settingsOverlay.setUpgrades(
            iapResults = iapResults,
            isUsedAsASubscriber = fragment.appViewModel.isSubscriber,
        )
        // A null subscriber makes all three flags false. The first flag is true only when
        // isAccountSubscriber is true on a non-null subscriber.
        fragment.reverseTrialStartViewModel.setAccountSubscriber(
            iapResults.subscriber?.isAccountSubscriber == true,
            iapResults.subscriber == Subscriber.Teams,
            iapResults.subscriber == Subscriber.Education
        )
        // The store counts as available only when at least one SKU is present. This step is
        // skipped when uiController is null.
        fragment.uiController?.setStoreAvailable(iapResults.skus.isNotEmpty())
    }
}
