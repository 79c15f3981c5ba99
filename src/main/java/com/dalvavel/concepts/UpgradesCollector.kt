/*
 * Pushes each pair of purchase results and enabled flag to the canvas fragment's export, brushes
 * and settings overlays, its reverse-trial view model and its ui controller. Only the export and
 * brushes overlays receive the flag.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Subscriber
import com.dalvavel.concepts.store.isAccountSubscriber
import kotlinx.coroutines.flow.FlowCollector

internal class UpgradesCollector(private val fragment: CanvasFragment) : FlowCollector<Pair<IAPResults, Boolean>> {
    override suspend fun emit(event: Pair<IAPResults, Boolean>) {
        val (purchases, enabled) = event
        fragment.exportOverlay.setUpgrades(purchases.proEnabled, enabled)
        fragment.brushesOverlay.setUpgrades(purchases, fragment.appViewModel.isSubscriber(), enabled)
        fragment.settingsOverlay.setUpgrades(purchases, fragment.appViewModel.isSubscriber())
        // A null subscriber counts as not an account subscriber and matches neither Teams nor
        // Education.
        fragment.reverseTrialStartViewModel.setAccountSubscriber(
            isAccountSubscriber = purchases.subscriber?.isAccountSubscriber() ?: false,
            isTeams = purchases.subscriber == Subscriber.Teams,
            isEducation = purchases.subscriber == Subscriber.Education
        )
        // The store counts as available only when at least one sku is present; this step is
        // skipped without a ui controller.
        fragment.uiController?.setStoreAvailable(purchases.skus.isNotEmpty())
    }
}
