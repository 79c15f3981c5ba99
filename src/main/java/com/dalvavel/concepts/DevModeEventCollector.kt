/*
 * Opens the fragment screen that matches each developer-mode event: first-time setup, the
 * questionnaire, or the newsletter signup using the event's light mode. After the branch runs, the
 * event is reported consumed on the MutableEventFlow passed to the constructor.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.devmode.DevMode
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.FlowCollector

internal class DevModeEventCollector(
    private val fragment: CanvasFragment,
    private val events: MutableEventFlow<DevMode.Event>
) : FlowCollector<DevMode.Event> {
    override suspend fun emit(event: DevMode.Event) {
        when (event) {
            is DevMode.Event.ShowFirstTimeSetup -> {
                fragment.showFirstTimeSetup(fragment.createFirstTimeSetup())
            }
            is DevMode.Event.ShowQuestionnaire -> {
                fragment.showQuestionnaireOverlay()
            }
            is DevMode.Event.ShowNewsletter -> {
                fragment.showNewsletterSignup(event.lightMode)
            }
        }
        events.consumed(event)
    }
}
