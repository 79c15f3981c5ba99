/*
 * Suspends collecting re-engagement events, giving the collector the app event it needs to handle
 * extension events.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.AppViewModel

suspend fun collectReengagementEvents(activity: MainActivity, event: AppViewModel.Event) {
    activity.reengagementViewModel.eventsFlow.collect(ReengagementEventCollector(activity, event))
}
