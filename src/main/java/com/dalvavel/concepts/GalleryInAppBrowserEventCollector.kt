/*
 * Handles events from the in-app browser overlay for the gallery fragment by closing the overlay,
 * opening the URL in an external browser, sharing it, or showing the no-browser error; afterwards
 * it reports the event back to the overlay as consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.InAppBrowserOverlay
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.utility.shareUrlIntent
import com.dalvavel.concepts.utility.showErrorNoBrowser
import com.dalvavel.concepts.view.openLink

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryInAppBrowserEventCollector(private val fragment: GalleryFragment) : FlowCollector<InAppBrowserOverlay.Event> {
  override suspend fun emit(event: InAppBrowserOverlay.Event) {
    // The when is used as an expression, so the eventConsumed call runs for every event, including
    // an external open that is skipped because the fragment has no context.
    when (event) {
      InAppBrowserOverlay.Event.Closed -> fragment.overlaysViewModel.close(Overlay.InAppBrowser)
      is InAppBrowserOverlay.Event.OpenExternalBrowser -> fragment.context?.openLink(event.url, true) { fragment.showErrorNoBrowser() }
      is InAppBrowserOverlay.Event.ShareUrl -> fragment.startActivity(shareUrlIntent(fragment.getString(R.string.concepts_share), event.url))
      is InAppBrowserOverlay.Event.Error -> fragment.showErrorNoBrowser()
    }.also { fragment.overlaysContainer.inAppBrowser.eventConsumed(event) }
  }
}
