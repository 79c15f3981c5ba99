package com.dalvavel.concepts.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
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
        val dialog = DModeDialog()
        dialog.show(canvas.childFragmentManager, "DModeDialog")
        launch.idle()
        canvas.lifecycleScope.launch { dialog.events.collect(DModeEventCollector(canvas, dialog, launch.main)) }
        dialog.requireView().findViewById<View>(R.id.showQuestionnaire)!!.performClick()

        launch.await { canvas.requireView().find { it is QuestionnaireOverlay }?.isShown == true }
        val overlay = canvas.requireView().find { it is QuestionnaireOverlay }!!
        overlay.findViewById<View>(R.id.skipButtonBottom)!!.tapCentre()
        launch.await { !overlay.isShown }
    }
}
