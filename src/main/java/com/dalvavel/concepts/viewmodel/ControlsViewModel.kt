/*
 * Turns document loading, control layout, hidden-UI, panel and XR signals into one stream of
 * ControlsVisibilityState values. The private MutableStateFlows are set through the small public
 * methods, and combine holds back tool modes until both the loaded and laid-out flags are true.
 * visibilityEvent folds each combined snapshot with scan, so the chosen state depends on the
 * previous state as well as on the current inputs. Collectors get Loading first, then Loaded.
 * After that, hiding and showing the UI yield entry and exit states, and other changes yield
 * Changed.
 */
package com.dalvavel.concepts.viewmodel

import androidx.lifecycle.ViewModel
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.toolwheel.ToolControlsState
import com.dalvavel.concepts.toolwheel.ToolMode
import com.dalvavel.concepts.viewmodel.CanvasViewModel.PanelVisibility
import com.dalvavel.concepts.viewmodel.ControlsViewModel.ControlsVisibilityState.Changed
import com.dalvavel.concepts.viewmodel.ControlsViewModel.ControlsVisibilityState.HiddenUiEntered
import com.dalvavel.concepts.viewmodel.ControlsViewModel.ControlsVisibilityState.HiddenUiExited
import com.dalvavel.concepts.viewmodel.ControlsViewModel.ControlsVisibilityState.Loaded
import com.dalvavel.concepts.viewmodel.ControlsViewModel.ControlsVisibilityState.Loading
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ControlsViewModel(
    val canvasController: CanvasController,
    val toolControlsState: ToolControlsState,
    panelVisibility: Flow<PanelVisibility>,
    xrInterfaceActive: Flow<Boolean>,
) : ViewModel() {
    /**
     * True means the UI is hidden; changed only by showInterface, hideInterface and
     * toggleInterface.
     */
    private val _hiddenUIActive = MutableStateFlow(false)
    /**
     * Latch that only goes from false to true; until both it and _controlsLaidOut are true,
     * toolsMode emits nothing.
     */
    private val _documentLoaded = MutableStateFlow(false)
    private val _controlsLaidOut = MutableStateFlow(false)

    // Tool mode is only emitted once the document is loaded and the controls are laid out;
    // while the XR interface is active the tool wheel is always used.
    private val toolsMode = combine(
        _documentLoaded.filter { it },
        _controlsLaidOut.filter { it },
        combine(toolControlsState.toolModeFlow, xrInterfaceActive) { toolMode, xrModeActive -> Pair(toolMode, xrModeActive) }
    ) { _, _, it -> it }.map { (toolMode, xrModeActive) ->
        if (xrModeActive) ToolMode.ToolWheel else toolMode
    }
    /**
     * Pairs the hidden flag with panel visibility so the scan step can destructure both as one
     * value.
     */
    private val visibilities = combine(_hiddenUIActive, panelVisibility) { hiddenUIActive, panelVisibility ->
        Pair(hiddenUIActive, panelVisibility)
    }
    /**
     * scan emits Loading at once, before combine produces any snapshot, so collectors see Loading
     * while loading and layout are still pending.
     */
    val visibilityEvent =
        combine(toolsMode, visibilities, xrInterfaceActive) { toolsMode, visibilityPanels, xrInterfaceActive ->
            Triple(toolsMode, visibilityPanels, xrInterfaceActive)
        }.scan<Triple<Enum<*>?, Pair<Boolean, PanelVisibility>, Boolean>, ControlsVisibilityState>(Loading) { last, (mode, visibilities, xrInterfaceActive) ->
            val (hidden, panels) = visibilities
            // The Loading check runs before the hidden check, so if the UI is already hidden when
            // the first snapshot arrives, the result is Loaded, not HiddenUiEntered.
            if (mode == null) Loading else if (last is Loading) {
                Loaded(
                    showToolWheel = !xrInterfaceActive && mode == LayoutData.ToolMode.ToolWheel,
                    showToolBar = !xrInterfaceActive && mode == LayoutData.ToolMode.ToolBar,
                    panelVisibility = panels,
                    xrInterfaceActive = xrInterfaceActive
                )
            } else if (last !is HiddenUiEntered && hidden) {
                // Reached only on the switch into hidden; the flags record which tool control and
                // panels were showing at that moment.
                HiddenUiEntered(
                    animateToolWheel = mode == LayoutData.ToolMode.ToolWheel,
                    animateToolBar = mode == LayoutData.ToolMode.ToolBar,
                    animateLayers = panels.layersVisible,
                    animatePrecision = panels.precisionVisible
                )
            } else if (last is HiddenUiEntered) {
                // While the UI stays hidden, any mode, panel or XR change returns the previous
                // HiddenUiEntered unchanged, keeping its captured flags.
                if (!hidden) {
                    HiddenUiExited(
                        animateToolWheel = mode == LayoutData.ToolMode.ToolWheel,
                        animateToolBar = mode == LayoutData.ToolMode.ToolBar,
                        panelVisibility = panels
                    )
                } else {
                    last
                }
            } else {
                // Example: after Loaded, a panel toggle lands here; hideInterface then yields
                // HiddenUiEntered, showInterface yields HiddenUiExited, and the next change
                // returns here.
                Changed(
                    showToolWheel = !xrInterfaceActive && mode == LayoutData.ToolMode.ToolWheel,
                    showToolBar = !xrInterfaceActive && mode == LayoutData.ToolMode.ToolBar,
                    panelVisibility = panels,
                    xrInterfaceActive = xrInterfaceActive
                )
            }
        }

    init {
        Timber.i("${this::class.java.simpleName} instance created")
    }

    fun showInterface() = _hiddenUIActive.update { false }
    fun hideInterface() = _hiddenUIActive.update { true }
    /**
     * update applies the inversion atomically, so concurrent toggles are not lost.
     */
    fun toggleInterface() = _hiddenUIActive.update { !it }
    /**
     * Repeated calls change nothing, because the value stays true and a StateFlow does not re-emit
     * an equal value.
     */
    fun controlsLaidOut() = _controlsLaidOut.update { true }
    fun documentLoaded() = _documentLoaded.update { true }

    /**
     * Loaded and Changed carry the same fields and differ only in whether the state directly
     * follows Loading.
     */
    sealed class ControlsVisibilityState {
        data object Loading : ControlsVisibilityState()
        data class Changed(
            val showToolWheel: Boolean,
            val showToolBar: Boolean,
            val panelVisibility: PanelVisibility,
            val xrInterfaceActive: Boolean,
        ) : ControlsVisibilityState()

        data class HiddenUiEntered(
            val animateToolWheel: Boolean,
            val animateToolBar: Boolean,
            val animateLayers: Boolean,
            val animatePrecision: Boolean,
        ) : ControlsVisibilityState()

        data class HiddenUiExited(
            val animateToolWheel: Boolean,
            val animateToolBar: Boolean,
            val panelVisibility: PanelVisibility,
        ) : ControlsVisibilityState()

        data class Loaded(
            val showToolWheel: Boolean,
            val showToolBar: Boolean,
            val panelVisibility: PanelVisibility,
            val xrInterfaceActive: Boolean,
        ) : ControlsVisibilityState()
    }
}
