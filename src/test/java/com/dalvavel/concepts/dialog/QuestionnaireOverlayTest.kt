package com.dalvavel.concepts.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.DModeEventCollector
import com.dalvavel.concepts.R
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The questionnaire overlay forced over the canvas from the developer dialog, through DModeEventCollector
 * as a developer build's header hosts it (this version's header has no dev-mode button).
 */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireOverlayTest {
    @Test
    fun forcedQuestionnaireShowsOverTheCanvasAndSkipClosesIt() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        launch.closeFirstTimeSetup(canvas) // it takes the questionnaire's place while it shows
        val dialog = DModeDialog()
        dialog.show(canvas.childFragmentManager, "DModeDialog")
        launch.idle()
        canvas.lifecycleScope.launch { dialog.events.collect(DModeEventCollector(canvas, dialog, launch.main)) }
        val show = launch.awaitSlidIn { dialog.requireView().findViewById<View>(R.id.showQuestionnaire) }
        show.scrollOnScreen() // below the dialog's fold
        show.tapCentre()

        val overlay = launch.awaitSlidIn { canvas.requireView().find { it is QuestionnaireOverlay } }
        val skip = overlay.findViewById<View>(R.id.skipButtonBottom)!!
        skip.scrollOnScreen() // the questionnaire's foot, below the screen's edge
        skip.tapCentre()
        launch.await { !overlay.isShown }
    }
}
