/*
 * Answers startup questions from the update flag, the saved LastDrawing and the injected one-off
 * callbacks, which Startup calls while resuming and after its events are consumed.
 */
package com.dalvavel.concepts.support

import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.storage.model.LastDrawing

class StartupRules(
    private val isUpdate: Boolean,
    val lastDrawing: LastDrawing,
    private val currentWhatsNewVersionCode: Int,
    private val hasReverseTrial: Boolean,
    private val shouldRunOneOffEvent: (String) -> Boolean,
    private val clearOneOffEvent: (String) -> Unit,
) {

    /**
     * True only for an update whose version code is not -1 and whose per-version one-off key is
     * still due.
     */
    fun showHelpWhatsNew() =
        isUpdate && currentWhatsNewVersionCode != -1 && shouldRunOneOffEvent(
            UserPreferences.keyRunWhatsNewHelp(currentWhatsNewVersionCode)
        )

    fun shouldShowOnboarding(): Boolean {
        // don't show startup onboarding for reverseTrial user
        return if(hasReverseTrial) false else shouldRunOneOffEvent("KeyRunStartupOnboarding")
    }

    /**
     * Also requires onboarding not to be due, so pending onboarding blocks auto-opening.
     */
    fun shouldAutoOpenLastDrawing(hasDelayedIntent: Boolean) =
        !hasDelayedIntent && lastDrawing.autoOpenDrawingId.isNotEmpty() && !shouldShowOnboarding() && lastDrawing.gotAutoOpenDrawing

    fun saveLastDrawing(projectSourceOrdinal: Int, persistentDrawingId: String) {
        lastDrawing.saveLastOpenDrawing(projectSourceOrdinal, persistentDrawingId)
    }

    fun drawingClosed() {
        lastDrawing.clearLastOpenDrawing()
    }

    /**
     * Clears the same state as drawingClosed once an auto-open event has been queued.
     */
    fun drawingAutoOpened() {
        lastDrawing.clearLastOpenDrawing()
    }
    
    fun clearRunOnboarding() {
        clearOneOffEvent("KeyRunStartupOnboarding")
    }
}
