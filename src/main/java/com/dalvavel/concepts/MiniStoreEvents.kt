/*
 * Suspends collecting the re-engagement view model's mini-store events through a
 * MiniStoreEventCollector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.interstitial.model.MiniStoreEvent

suspend fun collectMiniStoreEvents(activity: MainActivity) {
    activity.reengagementViewModel.miniStoreEvents.collect(MiniStoreEventCollector(activity))
}
