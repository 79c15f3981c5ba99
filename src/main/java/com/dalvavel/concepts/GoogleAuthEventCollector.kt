/*
 * Turns a Google authorization request into an activity launch. The event's pending intent is
 * wrapped in an IntentSenderRequest and launched on the Drive auth launcher, and then the event is
 * consumed on the manager.
 */
package com.dalvavel.concepts

import androidx.activity.result.IntentSenderRequest

import com.dalvavel.concepts.google.GoogleAuthManager

import kotlinx.coroutines.flow.FlowCollector

class GoogleAuthEventCollector(
    private val activity: MainActivity,
    private val googleAuthManager: GoogleAuthManager,
) : FlowCollector<GoogleAuthManager.Event> {
    override suspend fun emit(value: GoogleAuthManager.Event) {
        when (value) {
            is GoogleAuthManager.Event.Authorize -> {
                activity.googleDriveAuthLauncher.launch(IntentSenderRequest.Builder(value.pendingIntent).build())
                googleAuthManager.consumeEvent(value)
            }
        }
    }
}
