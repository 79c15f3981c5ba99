package com.dalvavel.concepts

import android.content.ComponentCallbacks2
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.controller.ConceptsUIController
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay
import com.dalvavel.concepts.dialog.QuestionnaireOverlay
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment
import com.dalvavel.concepts.utility.LoadDrawingLatch
import com.dalvavel.concepts.utility.onResumed
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.view.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CanvasFragment : ConceptsFragment(), SurfaceStateListener, LifecycleEventObserver, ComponentCallbacks2 {

    private var uiController: ConceptsUIController? = null

    private var questionnaireOverlay: QuestionnaireOverlay? = null

    // Assigned when the fragment is constructed.
    private val loadDrawingLatch: LoadDrawingLatch

    internal fun controlsNowVisible() {

        viewLifecycleOwner.onResumed {
            // The collectors below all run in the view lifecycle, so they end when the view is
            // destroyed.
            interstitialViewModel.events.collect { event ->
                interstitialEventCollector(event)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWithStackTrace {
            canvasViewModel.eventMinMaxControls.collect { event ->
                controlsMinMaxCollector(event)
            }
        }

        viewLifecycleOwner.onStarted {
            viewModel.notificationEvents.collect { event ->
                notificationEventCollector(event)
            }
        }

        viewLifecycleOwner.onStarted {
            // Touches are unblocked until the flow emits its first value.
            binding.canvasTouchBlocker.visible(false)
            appViewModel.blockTouchesFlow.collect { blockTouches ->
                blockTouchesCollector(blockTouches)
            }
        }
    }

    internal fun createFirstTimeSetup(): FirstTimeSetupOverlay {

        val inflater = LayoutInflater.from(requireContext())

        // attachToRoot is false so the container only supplies layout params. addFirstTimeSetup
        // does the adding, so attaching here would add the view twice.
        val overlay = inflater.inflate(
            R.layout.first_time_setup_view,
            overlaysContainer,
            false
        ) as FirstTimeSetupOverlay
        overlaysContainer.addFirstTimeSetup(overlay)

        // keep the first time setup overlay placed where the overlay positioning wants it
        viewLifecycleOwner.lifecycleScope.launch {
            overlayPositioning.firstTimeSetupOverlayPosition.collect { position ->
                overlay.updatePosition(position)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Inside launch, plain this is the CoroutineScope, so the fragment has to be named
            // explicitly.
            createFirstTimeSetupOperation(overlay, this@CanvasFragment).execute(Unit)
        }

        // With no controller yet, the overlay is shown but not registered with it.
        uiController?.addFirstTimeSetup(overlay)

        return overlay
    }

    internal fun showFirstTimeSetup(firstTimeSetupOverlay: FirstTimeSetupOverlay) {

        firstTimeSetupOverlay.show()
        // Recording the open overlay in the view model comes after show, so the overlay is visible
        // when observers react.
        overlaysViewModel.open(Overlay.FirstTimeSetup)
    }

    internal fun showNewsletterSignup(lightMode: Boolean) {
        NewsletterDialogFragment.newInstance(lightMode)
            .show(parentFragmentManager, "NewsletterDialogFragment")
    }

    internal fun showQuestionnaireOverlay() {
        // create the questionnaire overlay on first use, otherwise open the
        // existing instance
        if (questionnaireOverlay == null) {
            // Creating the overlay only once also keeps its position collector and questionnaire
            // operation from being launched twice.
            createStandaloneQuestionnaire()
        }
        overlaysViewModel.open(Overlay.Questionnaire)
    }

    private fun createStandaloneQuestionnaire() {
        requireContext().also { context ->

            QuestionnaireOverlay(context).let { overlay ->
                questionnaireOverlay = overlay
                uiController?.addOverlay(overlay)
                overlaysContainer.addQuestionnaire(overlay)


                // keep the questionnaire overlay placed where the overlay positioning wants it
                viewLifecycleOwner.lifecycleScope.launch {
                    overlayPositioning.questionnaireOverlayPosition.collect { position ->
                        overlay.updatePosition(position)
                    }
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    createStandaloneQuestionnaireOperation(overlay, this@CanvasFragment)
                        .execute(Unit)
                }
            }
        }
    }

    override fun surfaceCreated() {

        // loading the drawing waits on the latch, which needs the surface
        Timber.d("surfaceCreated")
        // This is one of the signals the latch waits for before the drawing loads.
        loadDrawingLatch.tick(loadDrawingLatch.onSurfaceCreated)
    }

}
