/*
 * Routes each intent processing event to the matching action and then marks it consumed. A link
 * opens in the in-app browser with no medium, a share identifier opens the accept-share screen,
 * and a note request creates a new drawing.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.support.ConceptsLinks
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class IntentEventCollector(
    private val mainActivity: MainActivity
) : FlowCollector<IntentProcessing.Event> {
    override suspend fun emit(event: IntentProcessing.Event) {
        Timber.i("intentEvent: $event")
        // The `when` has no else, so a new event type must be given a branch here.
        when (event) {
            is IntentProcessing.Event.InAppBrowser ->
                mainActivity.fragmentsViewModel.openLink(
                    event.url,
                    ConceptsLinks.Medium.None,
                    openInExternalBrowser = false,
                )

            is IntentProcessing.Event.AcceptShare ->
                mainActivity.fragmentsViewModel.openAcceptShare(event.identifier)

            is IntentProcessing.Event.CreateNote ->
                mainActivity.viewModel.createNewDrawing()
        }
        // Consumption is reported only after the action has been dispatched.
        mainActivity.intentProcessing.consumeEvent(event)
    }
}
