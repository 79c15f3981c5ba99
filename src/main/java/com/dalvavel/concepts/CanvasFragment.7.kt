package com.dalvavel.concepts

import android.content.ComponentCallbacks2
import androidx.lifecycle.LifecycleEventObserver
import com.dalvavel.concepts.adapter.canvasBackgroundControllerFlow
import com.dalvavel.concepts.adapter.canvasContextMenuFlow
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.coroutines.CloseableScopes
import com.dalvavel.concepts.common.model.Margins
import com.dalvavel.concepts.controller.ConceptsUIController
import com.dalvavel.concepts.controller.ToolFadeController
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.controls.OverlaysLayoutManager
import com.dalvavel.concepts.controls.SizeDefinition
import com.dalvavel.concepts.controls.inAppBrowserSize
import com.dalvavel.concepts.controls.toFloating
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CanvasFragment :
    Hilt_CanvasFragment(),
    SurfaceStateListener,
    LifecycleEventObserver,
    ComponentCallbacks2 {

    @Inject
    lateinit var headerBar: HeaderBar

    @Inject
    lateinit var layersView: LayersView

    @Inject
    lateinit var precisionView: PrecisionMenuView

    @Inject
    lateinit var toolBarView: ToolBarView

    @Inject
    lateinit var toolWheelView: ToolWheelView

    private var uiController: ConceptsUIController? = null
    private val canvasScopes = CloseableScopes()

    /**
     * Each call builds a new layout manager and fade controller and starts every collector below,
     * so a repeated InitialiseControls event adds another set of collectors.
     */
    internal fun initialiseControls(initEvent: CanvasViewModel.Event.InitialiseControls) {
        val margin = resources.getDimensionPixelSize(R.dimen.header_bar_margin)
        // The in-app browser width range runs from this size to twice it, i.e. 375 dp to 750 dp,
        // converted to pixels.
        val minOverlaySize = 375.dpToPx()
        val maxOverlaySize = 600.dpToPx()
        // The top offset and top margin both add the header bar height plus two margins, so
        // overlays are laid out below the header bar.
        val layoutManager = OverlaysLayoutManager(
            layerViewMaxWidth = maxOverlaySize,
            appBarOffset = headerBarHeight + headerBarMargin * 2,
            overlaysSizeDefinition = mapOf(
                Overlay.Objects to ObjectsOverlayView.createSizeDefinition(resources),
                Overlay.InAppBrowser to SizeDefinition(
                    minOverlaySize..minOverlaySize.times(2),
                    minOverlaySize,
                    inAppBrowserSize(minOverlaySize),
                    LayoutData.Corner.TopRight,
                ),
            ),
            initialLayout = mapOf(
                Overlay.Objects to initEvent.objects?.let { toFloating(it) },
            ),
            margins = Margins(
                left = margin,
                top = headerBarHeight + 2 * margin,
                right = margin,
                bottom = margin,
            ),
        )
        overlaysContainer.overlaysLayoutManager = layoutManager
        // The objects overlay gets an initial floating layout and is created only when the event
        // carries objects; otherwise both are skipped.
        initEvent.objects?.let { createObjects(overlaysContainer) }
        // With no UI controller this assignment is skipped and no fade controller is built.
        uiController?.toolFadeController = ToolFadeController(
            canvasToolWheelView = toolWheelView,
            toolbarView = toolBarView,
            autohideOverlays = overlaysContainer.moveableOverlays(),
            headerBar = headerBar,
            layersView = layersView,
            toolPropertiesView = precisionView,
            initialToolMode = initEvent.initialToolMode,
        )
        // Overlays visibility
        viewLifecycleOwner.onStarted {
            // The same visibility flow is collected three ways: every emission here, only changed
            // values below, and after 150 ms of quiet further down.
            overlaysViewModel.state.overlayVisibilityFlow().collect(overlayVisibilityCollector())
        }
        viewLifecycleOwner.onStarted {
            overlaysContainer.inAppBrowserPositionUpdate.collect(inAppBrowserPositionCollector)
        }
        viewLifecycleOwner.onStarted {
            overlaysContainer.inAppBrowser.events.collect(inAppBrowserEventCollector())
        }
        // These three collectors run in canvasScopes rather than under viewLifecycleOwner, so they
        // keep running until those scopes are closed. combine emits nothing until both flows have
        // emitted, then emits on each change of either.
        canvasScopes.add().launch {
            combine(
                canvasController.backgroundController.canvasBackgroundControllerFlow(),
                canvasViewModel.spatialActive,
                ::Pair
            ).collect(canvasBackgroundCollector())
        }
        canvasScopes.add().launch {
            canvasElements.contextMenuElement().canvasContextMenuFlow()
                .collect(canvasContextMenuCollector())
        }
        canvasScopes.add().launch {
            binding.contextMenuView.events.collect(contextMenuActionCollector())
        }
        viewLifecycleOwner.onStarted {
            overlaysViewModel.state.overlayVisibilityFlow().distinctUntilChanged()
                .collect(overlayVisibilityDistinctCollector())
        }
        viewLifecycleOwner.onStarted {
            // Null focus updates are dropped and never reach the collector.
            overlaysContainer.focusedOverlayUpdate.filterNotNull()
                .collect(focusedOverlayCollector())
        }
        viewLifecycleOwner.onStarted {
            overlaysContainer.dragStateUpdate.collect(dragStateCollector())
        }
        viewLifecycleOwner.onStarted {
            // Only the latest visibility value is delivered, once 150 ms pass with no newer one.
            overlaysViewModel.state
                .overlayVisibilityFlow()
                .debounce(150L)
                .collect(overlayVisibilityDebounceCollector())
        }

        // Overlay positioning
        viewLifecycleOwner.onStarted {
            overlayPositioning.settingsOverlayPosition.collect(settingsOverlayPositionCollector())
        }
        viewLifecycleOwner.onStarted {
            overlayPositioning.brushesOverlayPosition.collect(brushesOverlayPositionCollector)
        }
        viewLifecycleOwner.onStarted {
            overlayPositioning.exportOverlayPosition.collect(exportOverlayPositionCollector)
        }
        viewLifecycleOwner.onStarted {
            overlayPositioning.quickClearOverlayPosition.collect(quickClearOverlayPositionCollector)
        }
        viewLifecycleOwner.onStarted {
            overlayPositioning.pdfOverlayPosition.collect(pdfOverlayPositionCollector)
        }

        // QuickClear events
        viewLifecycleOwner.onStarted {
            quickClearOverlay.events.collect(quickClearOverlayEventCollector())
        }
    }
}
