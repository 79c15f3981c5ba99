/*
 * Holds the shared tool-control state as state flows and plain fields, along with a one-shot event
 * stream for opening the color wheel, closing it and returning to settings. Position updates
 * record each control's nearest corner. activeToolNearestCorner then reports the corner for
 * whichever mode setToolMode last set. setCornered copies the tool wheel's latest nearest corner
 * into the corner state, and a non-null corner switches controlsMode to Minimal. consumeEvent
 * hands handled events back to the event flow.
 */
package com.dalvavel.concepts.toolwheel

import android.graphics.Point
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.Margin
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class ToolControlsState : ControlsSection {
    val selectedBrushOption = MutableStateFlow<BrushOption>(BrushOption.None)

    private val colorWheelEvents = MutableEventFlow<Event>()
    val colorWheelFlow = colorWheelEvents.flow

    val colorWheelAngle = MutableStateFlow(0f)
    val toolWheelAngle = MutableStateFlow(0f)
    private val cornerFlow = MutableStateFlow<LayoutData.Corner?>(null)
    private val _freeformToolWheelPositionFlow = MutableStateFlow(Margin(0, 0))
    private val _toolWheelNearestCorner = MutableStateFlow<LayoutData.Corner?>(null)
    private val _toolBarNearestCorner = MutableStateFlow<LayoutData.Corner?>(null)
    private val _toolMode = MutableStateFlow<LayoutData.ToolMode?>(null)
    val toolModeFlow: StateFlow<LayoutData.ToolMode?> = _toolMode.asStateFlow()
    /**
     * Emits nothing until a tool mode is set, and after that emits the nearest corner of the
     * active control, skipping nulls and repeats. For example, with mode ToolBar and a known tool
     * bar corner, it emits that corner even if the tool wheel corner is still null.
     */
    val activeToolNearestCorner: Flow<LayoutData.Corner> = combine(
        _toolMode.filterNotNull(),
        _toolWheelNearestCorner,
        _toolBarNearestCorner,
    ) { toolMode, toolWheelCorner, toolBarCorner ->
        Triple(toolMode, toolWheelCorner, toolBarCorner)
    }.map { (toolMode, toolWheelCorner, toolBarCorner) ->
        when (toolMode) {
            LayoutData.ToolMode.ToolWheel -> toolWheelCorner
            LayoutData.ToolMode.ToolBar -> toolBarCorner
        }
    }.filterNotNull().distinctUntilChanged()

    val corner get() = cornerFlow.value
    val freeformToolWheelPosition get() = _freeformToolWheelPositionFlow.value
    val controlsMode
        get() = if (corner == null) LayoutData.ToolsVisibilityMode.Normal else LayoutData.ToolsVisibilityMode.Minimal
    val toolMode get() = _toolMode.value

    /**
     * Remembers the last palette that was opened. openColorWheel(null) clears it, and
     * getCurrentColorWheel then falls back to COPIC.
     */
    private var lastColorPalette: LayoutData.ColorPalette? = LayoutData.ColorPalette.COPIC
    /**
     * Non-null only while a color wheel is open, and holds the palette it shows.
     */
    private val activePalette = MutableStateFlow<LayoutData.ColorPalette?>(null)

    var selectingBackgroundColor = false
        private set

    private var freeformToolWheelPositionSetOnce = false

    fun isColorWheelOpen() = activePalette.value != null
    fun isCopicColorWheelOpen() = activePalette.value == LayoutData.ColorPalette.COPIC
    fun getCurrentColorWheel() = lastColorPalette ?: LayoutData.ColorPalette.COPIC

    fun setDefaultColorPalette(defaultColorPalette: LayoutData.ColorPalette?) {
        // A null argument keeps the current palette, so the check fails only when
        // openColorWheel(null) has already cleared it.
        lastColorPalette = defaultColorPalette ?: lastColorPalette
        check(lastColorPalette != null) { "Don't set the default color palette to None" }
    }

    /**
     * Passing null closes the wheel and emits ColorWheelClosed, skipping the background-color
     * handling that closeColorWheel performs.
     */
    fun openColorWheel(colorPalette: LayoutData.ColorPalette? = lastColorPalette) {
        lastColorPalette = colorPalette

        activePalette.update { colorPalette }

        colorWheelEvents.add(
            if (colorPalette != null) {
                Event.ColorWheelActivated(colorPalette)
            } else {
                Event.ColorWheelClosed
            }
        )
    }

    override fun otherControlInteractionStarted() {
        selectedBrushOption.update { BrushOption.None }
    }

    fun closeColorWheel() {
        // Does nothing when no wheel is open, so repeated calls emit at most one event.
        if (activePalette.value != null) {
            activePalette.update { null }

            // A wheel that was opened to pick the background color closes back into settings. The
            // flag is cleared so the next close is an ordinary one.
            if (selectingBackgroundColor) {
                selectingBackgroundColor = false
                colorWheelEvents.add(Event.ReopenSettings)
            } else {
                colorWheelEvents.add(Event.ColorWheelClosed)
            }
        }
    }

    fun choosingBackgroundColor() {
        selectingBackgroundColor = true
    }

    fun toolWheelCornered() = corner != null

    fun consumeEvent(event: Event) {
        colorWheelEvents.consumed(event)
    }

    fun updateToolWheelPosition(toolWheelPosition: Point, closestCorner: LayoutData.Corner) {
        // Stores the freeform position whenever the wheel is not cornered, and also on the first
        // call even if it is cornered, so freeformToolWheelPosition holds a reported position
        // after the first update.
        if (corner == null || !freeformToolWheelPositionSetOnce) {
            freeformToolWheelPositionSetOnce = true
            _freeformToolWheelPositionFlow.update { Margin(toolWheelPosition.x, toolWheelPosition.y) }
        }
        _toolWheelNearestCorner.update { closestCorner }
    }

    fun updateToolBarPosition(closestCorner: LayoutData.Corner) {
        _toolBarNearestCorner.update { closestCorner }
    }

    fun setCornered(isCornered: Boolean) {
        // Cornering uses the tool wheel's last reported nearest corner. That corner is null before
        // any updateToolWheelPosition call, which leaves the wheel uncornered.
        cornerFlow.update {
            if (isCornered) {
                _toolWheelNearestCorner.value
            } else {
                null
            }
        }
    }

    fun brushOptionsOpen() = selectedBrushOption.value != BrushOption.None

    fun setToolMode(toolMode: LayoutData.ToolMode) {
        _toolMode.update { toolMode }
    }

    /**
     * One-shot notices for the UI about the color wheel. ReopenSettings replaces ColorWheelClosed
     * when the wheel was picking a background color.
     */
    sealed class Event {
        data class ColorWheelActivated(val palette: LayoutData.ColorPalette) : Event()
        data object ColorWheelClosed : Event()
        data object ReopenSettings : Event()
    }
}
