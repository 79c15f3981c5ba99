/*
 * Turns app-resume state into one-shot navigation events. appResumed asks StartupRules what is due
 * and adds at most one Event to the MutableEventFlow exposed as events. Each handled event goes
 * back through consumeEvent, which for onboarding clears the run flag in the rules.
 * openStoreOneOffs only sets a flag that the next appResumed reads.
 */
package com.dalvavel.concepts.support

import com.dalvavel.concepts.storage.model.LastDrawing
import com.dalvavel.concepts.utility.MutableEventFlow
import java.util.UUID
import kotlinx.coroutines.flow.Flow

class Startup(private val startupRules: StartupRules) {

    private var shownOnboarding = false
    private var shouldOpenStoreOneOffs = false

    /**
     * Every instance gets a random id by default: the data class draws a new one each time it is
     * built, while each object keeps the single id made when it is first created.
     */
    sealed class Event(val id: String = UUID.randomUUID().toString(), val isBreadcrumb: Boolean = true) {
        data class AutoOpenLastDrawing(val projectSourceOrdinal: Int, val persistentDrawingId: String) : Event()
        object OpenOnboarding : Event()
        object OpenStoreOneOffs : Event()
        object ShowGallery : Event()
    }

    private val _events = MutableEventFlow<Event>()
    val events: Flow<Event> = _events.flow

    fun consumeEvent(event: Event) {
        _events.consumed(event)
        when(event) {
            is Event.OpenOnboarding -> {
                startupRules.clearRunOnboarding()
            }
            is Event.AutoOpenLastDrawing -> {}
            is Event.OpenStoreOneOffs -> {}
            is Event.ShowGallery -> {}
        }
    }

    /**
     * Reading this property also passes the event to consumeEvent, so each read has a side effect.
     */
    val lastEvent: Event
        get() = _events.last().also {
            consumeEvent(it)
        }

    fun saveLastDrawing(projectSourceOrdinal: Int, persistentDrawingId: String) {
        startupRules.saveLastDrawing(projectSourceOrdinal, persistentDrawingId)
    }

    fun drawingClosed() = startupRules.drawingClosed()

    fun showHelpWhatsNew() = startupRules.showHelpWhatsNew()

    fun openStoreOneOffs() {
        shouldOpenStoreOneOffs = true
    }

    /**
     * Checks run in priority order and at most one event is added per call; for example, if
     * onboarding is due, a pending store request stays set for a later resume.
     */
    fun appResumed(onGallery: Boolean, hasDelayedIntent: Boolean) {
        if (startupRules.shouldShowOnboarding()) {
            shownOnboarding = true
            _events.add(Event.OpenOnboarding)
        } else if (shouldOpenStoreOneOffs) {
            shouldOpenStoreOneOffs = false
            _events.add(Event.OpenStoreOneOffs)
        } else if (startupRules.shouldAutoOpenLastDrawing(hasDelayedIntent)) {
            startupRules.lastDrawing.let {
                _events.add(Event.AutoOpenLastDrawing(it.autoOpenProjectSource, it.autoOpenDrawingId))
            }
            startupRules.drawingAutoOpened()
        } else if (!onGallery) {
            _events.add(Event.ShowGallery)
        }
    }

}
