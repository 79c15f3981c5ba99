/*
 * Handles each in-app browser event by closing the overlay, opening the URL externally, sharing it
 * through a chooser titled with the share string, or showing a no-browser error.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.InAppBrowserOverlay
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.utility.shareUrlIntent
import com.dalvavel.concepts.utility.showErrorNoBrowser
import com.dalvavel.concepts.view.openLink

import kotlinx.coroutines.flow.FlowCollector

class InAppBrowserEventCollector(private val fragment: CanvasFragment): FlowCollector<InAppBrowserOverlay.Event> {
    override suspend fun emit(value: InAppBrowserOverlay.Event) {
        when (value) {
            InAppBrowserOverlay.Event.Closed -> fragment.overlaysViewModel.close(Overlay.InAppBrowser)
            is InAppBrowserOverlay.Event.OpenExternalBrowser -> fragment.context?.openLink(value.url, true) { fragment.showErrorNoBrowser() }
            is InAppBrowserOverlay.Event.ShareUrl -> fragment.startActivity(shareUrlIntent(fragment.getString(R.string.concepts_share), value.url))
            is InAppBrowserOverlay.Event.Error -> fragment.showErrorNoBrowser()
        }
        // Runs after every branch, so the event is consumed even when the fragment has no context
        // and the external-browser branch did nothing; a throwing branch, such as startActivity
        // with no matching activity, skips it.
        fragment.overlaysContainer.inAppBrowser.eventConsumed(value)
    }
}
