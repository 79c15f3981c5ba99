package com.dalvavel.concepts

import com.dalvavel.concepts.devmode.DevMode.Event
import com.dalvavel.concepts.utility.MutableEventFlow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect the events from dev mode to update as necessary.
 */
class GalleryDevModeEventCollector(
    private val fragment: GalleryFragment,
    private val events: MutableEventFlow<Event>
) : FlowCollector<Event> {

    override suspend fun emit(event: Event) {
        // First-time setup and questionnaire need no action here, but every event, those included,
        // is still marked consumed below.
        when (event) {
            is Event.ShowFirstTimeSetup,
            is Event.ShowQuestionnaire -> {}
            is Event.ShowNewsletter -> fragment.showNewsletterDialog(event.lightMode)
        }
        // Signal that the event has been consumed
        events.consumed(event)
    }
}
