package com.dalvavel.concepts.controls

import android.graphics.Rect
import android.view.View
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.controls.view.ToolModeToggleView
import com.dalvavel.concepts.view.extensions.fade
import com.dalvavel.concepts.view.extensions.hidden
import timber.log.Timber

/**
 * Orchestrates of the visual interactions during dragging toolwheel or toolbar on top of ToolModeToggleView.
 * Fades out one tool view and reveals the other one as you drag.
 */
internal class ToolModeToggler(
    private val toolModeToggleView: ToolModeToggleView,
    private val toolWheel: View,
    private val toolBarView: View
) {
    private val halfAlpha = .4f
    private var initialToolMode: LayoutData.ToolMode? = null
    private var toolWheelStartOffsetX: Int = 0
    private var newToolMode: LayoutData.ToolMode? = null

    fun toolWheelMoved(toolWheelRect: Rect) {
        // Moves that arrive outside a start()/end() pair are ignored.
        if (initialToolMode != null) {
            // Shifts the caller's rect in place to where the dragged view would be, then into the
            // toggle view's own coordinates.
            toolWheelRect.offset(toolWheelStartOffsetX, 0)
            Timber.d("toolWheelMoved($toolWheelRect)")
            toolWheelRect.offset(-toolModeToggleView.left, -toolModeToggleView.top)
            // A switch needs both the centre past the toggle view's midpoint and thumb overlap;
            // e.g. width 200 means centreX must exceed 100.
            val forcedSwitchOffset = toolModeToggleView.width / 2
            setNewToolMode(
                if ((toolWheelRect.centerX() > forcedSwitchOffset) &&
                    toolModeToggleView.barThumbIntersects(toolWheelRect)
                ) LayoutData.ToolMode.ToolBar else null
            )
        }
    }

    fun toolBarMoved(toolBarRect: Rect) {
        if (initialToolMode != null) {
            // The same start offset applies whichever view is being dragged.
            toolBarRect.offset(toolWheelStartOffsetX, 0)
            Timber.d("toolBarMoved($toolBarRect)")
            toolBarRect.offset(-toolModeToggleView.left, -toolModeToggleView.top)
            val forcedSwitchOffset = toolModeToggleView.width / 2
            setNewToolMode(
                if ((toolBarRect.centerX() < forcedSwitchOffset) &&
                    toolModeToggleView.wheelThumbIntersects(toolBarRect)
                ) LayoutData.ToolMode.ToolWheel else null
            )
        }
    }

    /**
     * Tool wheel and tool bar get toggled around a midpoint.
     * Call this when the tool wheel view or the tool bar view starts getting dragged.
     * Then the start offset should represent where tool wheel view touched and
     * where the 0 value for that view is on screen.
     * This allows you the simulate the real position of using the view
     * while not moving it at all.
     */
    fun start(toolMode: LayoutData.ToolMode, startOffsetX: Int) {
        // newToolMode is cleared so a switch left over from an earlier drag is not reported.
        toolWheelStartOffsetX = startOffsetX
        newToolMode = null
        initialToolMode = toolMode
        toolModeToggleView.setSelectedTool(toolMode)
        toolModeToggleView.show(true)
    }

    /**
     * returns true if tool mode was changed and false otherwise.
     */
    fun end(): Boolean {
        val initialMode = initialToolMode
        if (initialMode != null) {
            // Without a switch, the view that was not the starting mode is hidden again.
            if (newToolMode == null) when (initialMode) {
                LayoutData.ToolMode.ToolBar -> toolWheel.hidden(true)
                LayoutData.ToolMode.ToolWheel -> toolBarView.hidden(true)
            }
            // Both alphas go back to opaque so the half alpha from a preview does not persist.
            toolBarView.alpha = 1f
            toolWheel.alpha = 1f
            toolModeToggleView.show(false)
            val switchingTool = newToolMode != null
            // Cleared last, so later moves and end() calls do nothing until the next start().
            initialToolMode = null
            return switchingTool
        }
        return false
    }

    private fun setNewToolMode(toolMode: LayoutData.ToolMode?) {
        Timber.d("setNewToolMode $toolMode")
        // Acts only on a change, so repeated move events do not restart the fades.
        if (this.newToolMode != toolMode) {
            newToolMode = toolMode
            // Null means revert to the starting mode; callers only reach here while
            // initialToolMode is set.
            toolModeToggleView.setSelectedTool(toolMode ?: initialToolMode!!)
            when (newToolMode) {
                LayoutData.ToolMode.ToolBar -> {
                    // The view being replaced stays visible at reduced alpha while the other fades
                    // in.
                    toolWheel.alpha = halfAlpha
                    fadeIn(toolBarView)
                }
                LayoutData.ToolMode.ToolWheel -> {
                    toolBarView.alpha = halfAlpha
                    fadeIn(toolWheel)
                }
                null -> resetViewVisibility()
            }
        }
    }

    private fun fadeIn(view: View) {
        // Made visible first, since a fade on a hidden view would not be seen.
        view.visibility = View.VISIBLE
        view.fade(1f, 100L)
    }

    private fun resetViewVisibility() {
        Timber.d("resetViewVisibility")
        when (initialToolMode) {
            LayoutData.ToolMode.ToolBar -> {
                toolWheel.fade(0f, 100L)
                toolBarView.fade(1f, 100L)
            }
            LayoutData.ToolMode.ToolWheel -> {
                toolWheel.fade(1f, 100L)
                toolBarView.fade(0f, 100L)
            }
            null -> {}
        }
    }
}
