/*
 * Handles in-app browser overlay events for the gallery fragment by closing the overlay, opening
 * the URL externally, sharing it or showing a no-browser error, then marks the event consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.InAppBrowserOverlay.Event
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.utility.showErrorNoBrowser
import com.dalvavel.concepts.utility.shareUrlIntent
import com.dalvavel.concepts.view.openLink
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryFragmentInAppBrowserCollector<T>(
    private val fragment: GalleryFragment
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        if (value == Event.Closed) {
            fragment.overlaysViewModel.close(Overlay.InAppBrowser)
        } else if (value is Event.OpenExternalBrowser) {
            // A null context skips the open entirely; the lambda is the fallback that reports no
            // browser.
            fragment.context?.openLink(value.url, true) { fragment.showErrorNoBrowser() }
        } else if (value is Event.ShareUrl) {
            fragment.startActivity(shareUrlIntent(fragment.getString(R.string.concepts_share), value.url))
        } else if (value is Event.Error) {
            fragment.showErrorNoBrowser()
        } else {
            throw NoWhenBranchMatchedException()
        }
        // Reached after every matched branch, so each handled event is acknowledged once; an
        // unmatched event throws before getting here.
        fragment.overlaysContainer.inAppBrowser.eventConsumed(value)
    }
}
