package com.dalvavel.concepts

import android.content.ComponentCallbacks2
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.composition.collectAcceptShareOverlayActions
import com.dalvavel.concepts.composition.collectAppOverlayActions
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.extensions.getWindowMetrics
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.HelpShiftUserSupport
import com.dalvavel.concepts.utility.onCreated
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CanvasFragment : Fragment(), SurfaceStateListener, LifecycleEventObserver, ComponentCallbacks2 {

    @Inject
    lateinit var viewModel: FragmentsViewModel

    @Inject
    lateinit var userSupport: HelpShiftUserSupport

    @Inject
    lateinit var conceptsLinks: ConceptsLinks

    @Inject
    lateinit var acceptShareViewModel: AcceptShareViewModel

    @Inject
    lateinit var overlaysViewModel: OverlaysViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is taken once here and reused by the canvas event handler below.
        val activity = requireActivity()

        val (width, height, density) = getWindowMetrics(requireContext())
        display.updateScreenMetrics(width, height, density)

        binding.canvasSurfaceView.initialize(canvas)

        // Each flow gets its own block because collect suspends until its flow completes, so a
        // second collect in the same block would never start.
        viewLifecycleOwner.onStarted {
            headerBar.toggleEvents.collect(::collectToggleEvents)
        }

        viewLifecycleOwner.onStarted {
            headerBar.events.collect(::collectHeaderEvents)
        }

        viewLifecycleOwner.onStarted {
            settingsOverlay.actions.collect(::collectSettingsActions)
        }

        viewLifecycleOwner.onStarted {
            // This call sits before the collect because code placed after a collect on a flow that
            // does not complete would never run.
            appViewModel.clearAllBlockingReasons()
            exportViewModel.actions.collect(::collectionExportActions)
        }

        viewLifecycleOwner.onStarted {
            canvasViewModel.events.collect { event -> collectCanvasEvents(event, activity) }
        }

        viewLifecycleOwner.onStarted {
            viewModel.keyboardEvents.collect(::collectKeyboardEvents)
        }

        viewLifecycleOwner.onStarted {
            // When events() returns null, nothing is collected in this block.
            devMode.events()?.run {
                flow.collect { event -> collectDevModeEvents(this, event) }
            }
        }

        viewLifecycleOwner.onStarted {
            overlayPositioning.appOverlayPosition.collect(::collectAppOverlayPosition)
        }

        viewLifecycleOwner.onStarted {
            headerBar.centerGapUpdates.collect(::collectCenterGapUpdates)
        }

        viewLifecycleOwner.onStarted {
            collectAppOverlayActions(appOverlay, userSupport, conceptsLinks, overlaysViewModel, viewModel)
        }

        viewLifecycleOwner.onStarted {
            collectAcceptShareOverlayActions(acceptShareViewModel, overlaysViewModel, viewModel)
        }

        // This uses the fragment's scope, not the view's, so this collection outlives the view and
        // keeps running while the fragment is stopped.
        lifecycleScope.launch {
            xrFeature.spatialActive.collect(::collectSpatialActiveUpdates)
        }

        // This runs from view creation to view destruction, including while stopped, and is not
        // restarted on each start.
        viewLifecycleOwner.lifecycleScope.launch {
            xrFeature.toolWheelInHand.collect(::collectToolWheelUpdates)
        }

        viewLifecycleOwner.onCreated {
            exportViewModel.uiState.collect(::collectExportUiState)
        }

        viewLifecycleOwner.onStarted {
            appViewModel.roundedCornerVerticalPadding.collect(::collectRoundedCornerVerticalPadding)
        }
    }

}
