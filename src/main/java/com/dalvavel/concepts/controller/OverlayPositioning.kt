/*
 * Works out width, side, vertical placement and margins for nine overlays from the window size
 * class and the tools rectangle, and applies a chosen placement to a view's layout params. Callers
 * report window size, tools position and whether the canvas is showing; window-size and tools
 * updates recompute every position into one MutableStateFlow, and each overlay's Flow maps a
 * single field from it. onCanvas only stores its flag, so it must come before the next size or
 * tools update to affect it. Views then call updateLayoutParams with the emitted OverlayPosition,
 * which supports FrameLayout and ConstraintLayout parents.
 */
package com.dalvavel.concepts.controller

import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.dialog.OverlaySizing
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.extensions.isVerySmallScreen
import com.dalvavel.concepts.extensions.onLeftIn
import com.dalvavel.concepts.extensions.onTopIn
import com.dalvavel.concepts.extensions.pxToDp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlin.math.max
import kotlin.math.min

// Computes where each overlay is placed, based on the window size and the tools position.
class OverlayPositioning internal constructor(private val overlaySizing: OverlaySizing) {

    /**
     * One immutable snapshot of every overlay placement; each field starts as the all-zero default
     * until updatePositions replaces it.
     */
    data class OverlayPositions(
        val appOverlay: OverlayPosition = OverlayPosition.default(),
        val settingsOverlay: OverlayPosition = OverlayPosition.default(),
        val brushesOverlay: OverlayPosition = OverlayPosition.default(),
        val pdfOverlay: OverlayPosition = OverlayPosition.default(),
        val exportOverlay: OverlayPosition = OverlayPosition.default(),
        val quickClearOverlay: OverlayPosition = OverlayPosition.default(),
        val firstTimeSetupOverlay: OverlayPosition = OverlayPosition.default(),
        val newsletterSignupOverlay: OverlayPosition = OverlayPosition.default(),
        val questionnaireOverlay: OverlayPosition = OverlayPosition.default()
    )

    /**
     * Placement of one overlay in pixels; a width of 0 means fill the available width, through
     * MATCH_PARENT in a FrameLayout or a match-constraint width in a ConstraintLayout.
     */
    data class OverlayPosition(
        val width: Int,
        val side: Side,
        val vertical: Vertical,
        val sideMargin: Int,
        val topMargin: Int,
        val bottomMargin: Int
    ) {
        companion object {
            /**
             * Evaluated once when the companion loads, in pixels; exactPosition adds it twice
             * around the tools.
             */
            private val padding = 10.dpToPx()
            fun default(): OverlayPosition {
                return OverlayPosition(0, Side.None, Vertical.None, 0, 0, 0)
            }
        }

        /**
         * Chooses the update by the type of the view's existing layout params; any other parent
         * type throws IllegalStateException through error.
         */
        fun updateLayoutParams(view: View) {
            when (view.layoutParams) {
                is FrameLayout.LayoutParams -> updateFrameLayoutParams(view)
                is ConstraintLayout.LayoutParams -> updateConstraintLayoutParams(view)
                else -> error(
                    "View does not have a FrameLayout or ConstraintLayout as its parent. Found ${view.layoutParams::class.java.simpleName}"
                )
            }
        }

        /**
         * Margins are set on both horizontal sides even when the overlay hugs one edge, so an
         * overlay wide enough to reach the far edge still keeps its gap there.
         */
        private fun updateFrameLayoutParams(view: View) {
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.width = width
            params.topMargin = topMargin
            params.bottomMargin = bottomMargin
            val gravity = vertical.asGravity()

            when (side) {
                Side.None -> {
                    // Without this a centered zero-width overlay would be invisible in a
                    // FrameLayout.
                    if (width == 0) params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.leftMargin = 0
                    params.rightMargin = 0
                    params.gravity = Gravity.CENTER_HORIZONTAL or gravity
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                Side.Left -> {
                    params.leftMargin = sideMargin
                    params.rightMargin = sideMargin
                    params.gravity = Gravity.START or gravity
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                Side.Right -> {
                    params.leftMargin = sideMargin
                    params.rightMargin = sideMargin
                    params.gravity = Gravity.END or gravity
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }

            // Reassigning the params, not only mutating them, makes the view request a new layout.
            view.layoutParams = params
        }

        private fun updateConstraintLayoutParams(view: View) {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.width = width
            params.topMargin = topMargin
            params.bottomMargin = bottomMargin
            // Constraining both top and bottom to the parent lets verticalBias pick the spot: 0
            // pins to the top margin, 1 to the bottom, 0.5 centers.
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.verticalBias = vertical.asBias()

            when (side) {
                Side.None -> {
                    params.leftMargin = 0
                    params.rightMargin = 0
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    params.constrainedHeight = false
                    // Height 0 with both vertical constraints stretches the overlay between the
                    // top and bottom margins, so the bias has no effect in this case.
                    params.height = 0
                }

                Side.Left -> {
                    params.leftMargin = sideMargin
                    params.rightMargin = sideMargin
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    // The params object is reused between calls, so the opposite horizontal
                    // constraint left from an earlier side must be cleared.
                    params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    // Keeps a WRAP_CONTENT height from growing past the parent minus its margins.
                    params.constrainedHeight = true
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                Side.Right -> {
                    params.leftMargin = sideMargin
                    params.rightMargin = sideMargin
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    params.startToStart = ConstraintLayout.LayoutParams.UNSET
                    params.constrainedHeight = true
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }

            view.layoutParams = params
        }

        /**
         * The side margin is the distance from the tools' far edge to the container edge plus
         * padding on both sides, so the overlay sits beside the tools; e.g. container 1000, tools
         * spanning 0 to 100 and padding 30 gives Left with a margin of 160. Only side, vertical
         * and sideMargin change; the receiver's width is used for clamping, so callers set it
         * first.
         */
        fun exactPosition(toolsPosition: Rect, container: com.dalvavel.concepts.common.model.Size): OverlayPosition {
            val side = if (toolsPosition.onLeftIn(container)) Side.Left else Side.Right
            val length = if (side == Side.Left) toolsPosition.right else container.width - toolsPosition.left
            val uncheckedSideMargin = length + 2 * padding
            val restrictedSideMargin = side.restrictMarginOnScreen(uncheckedSideMargin, container)

            return copy(
                side = side,
                vertical = if (toolsPosition.onTopIn(container)) Vertical.Top else Vertical.Bottom,
                sideMargin = restrictedSideMargin
            )
        }

        // Shrinks the side margin so the overlay stays inside the container.
        private fun Side.restrictMarginOnScreen(uncheckedSideMargin: Int, container: com.dalvavel.concepts.common.model.Size): Int {
            // Left example with container 1000 and margin 160: width 400 ends at 560, no overflow,
            // margin stays 160; width 900 would end at 1060, so 60 is removed to give 100. Right
            // mirrors it: a negative start position is added back onto the margin.
            return if (this == Side.Left) {
                val maxRight = width + uncheckedSideMargin
                val overscroll = max(0, maxRight - container.width)
                uncheckedSideMargin - overscroll
            } else {
                val minStart = container.width - uncheckedSideMargin - width
                val overscroll = min(0, minStart)
                uncheckedSideMargin + overscroll
            }
        }
    }

    enum class Side {
        None, Left, Right;

        /**
         * None has no opposite and maps to itself.
         */
        fun opposite() = when (this) {
            Left -> Right
            Right -> Left
            None -> None
        }
    }

    enum class Vertical {
        None, Top, Bottom;

        fun asGravity(): Int = when (this) {
            // None and Top share TOP gravity here, while asBias centers None in a
            // ConstraintLayout.
            None, Top -> Gravity.TOP
            Bottom -> Gravity.BOTTOM
        }

        fun asBias(): Float = when (this) {
            None -> 0.5f
            Top -> 0f
            Bottom -> 1f
        }
    }

    enum class WindowSize {
        /**
         * Every class other than Normal counts as a small screen; VeryNarrow also drops the PDF
         * overlay's side placement.
         */
        Normal, Small, VeryNarrow
    }

    /**
     * Last reported tools rectangle and container; both stay null until onToolsPositionChanged
     * runs, which keeps the canvas branch of updatePositions from running.
     */
    private var toolsPosition: Rect? = null
    private var container: com.dalvavel.concepts.common.model.Size? = null
    private var isOnCanvas = false
    private val positions = MutableStateFlow(OverlayPositions())

    /**
     * A synchronous snapshot, for callers that cannot collect the flows.
     */
    val currentState get() = positions.value
    /**
     * Each flow emits whenever any field of the shared state changes, not only its own.
     */
    val appOverlayPosition: Flow<OverlayPosition> = positions.map { it.appOverlay }
    val settingsOverlayPosition: Flow<OverlayPosition> = positions.map { it.settingsOverlay }
    val brushesOverlayPosition: Flow<OverlayPosition> = positions.map { it.brushesOverlay }
    val pdfOverlayPosition: Flow<OverlayPosition> = positions.map { it.pdfOverlay }
    val exportOverlayPosition: Flow<OverlayPosition> = positions.map { it.exportOverlay }
    val quickClearOverlayPosition: Flow<OverlayPosition> = positions.map { it.quickClearOverlay }
    val firstTimeSetupOverlayPosition: Flow<OverlayPosition> = positions.map { it.firstTimeSetupOverlay }
    val newsletterSignupOverlayPosition: Flow<OverlayPosition> = positions.map { it.newsletterSignupOverlay }
    val questionnaireOverlayPosition: Flow<OverlayPosition> = positions.map { it.questionnaireOverlay }

    private var windowSizeClass = WindowSize.Normal
    val isSmallScreen: Boolean get() = windowSizeClass != WindowSize.Normal

    fun onWindowSizeChanged(windowSizePx: Point) {
        val windowSize = windowSizePx.pxToDp()
        windowSizeClass = when {
            // The large-screen check runs first, so a size matching both helpers is classed
            // Normal.
            windowSize.isLargeScreen() -> WindowSize.Normal
            windowSize.isVerySmallScreen() -> WindowSize.VeryNarrow
            else -> WindowSize.Small
        }
        updatePositions()
    }

    fun onCanvas(isOnCanvas: Boolean) {
        // Stores the flag only; positions are not recomputed until the next window-size or
        // tools-position change.
        this.isOnCanvas = isOnCanvas
    }

    fun onToolsPositionChanged(toolsPosition: Rect, container: com.dalvavel.concepts.common.model.Size) {
        this.toolsPosition = toolsPosition
        this.container = container
        updatePositions()
    }

    private fun updatePositions() {
        // Read once so every overlay built below uses the same size class.
        val isSmallScreen = isSmallScreen

        // On small screens this becomes width 0, Side.None and Vertical.None, which stretches the
        // overlay across the window; otherwise it is a fixed-width panel at the top right.
        val appOverlay = OverlayPosition(
            overlaySizing.normalOverlayWidth.takeIf { !isSmallScreen } ?: 0,
            sideMargin = overlaySizing.margins.right(isSmallScreen),
            topMargin = overlaySizing.margins.top(isSmallScreen),
            bottomMargin = overlaySizing.margins.bottom(isSmallScreen),
            side = Side.Right.takeIf { !isSmallScreen } ?: Side.None,
            vertical = Vertical.Top.takeIf { !isSmallScreen } ?: Vertical.None
        )

        // Same sizes and margins as appOverlay but always centered, whatever the screen size.
        val overlays = OverlayPosition(
            overlaySizing.normalOverlayWidth.takeIf { !isSmallScreen } ?: 0,
            sideMargin = overlaySizing.margins.right(isSmallScreen),
            topMargin = overlaySizing.margins.top(isSmallScreen),
            bottomMargin = overlaySizing.margins.bottom(isSmallScreen),
            side = Side.None,
            vertical = Vertical.None
        )

        // Local copies of the mutable fields let the null checks smart-cast.
        val toolsPosition = toolsPosition
        val container = container

        // Three cases: on canvas with tools and container known rewrites all nine overlays; off
        // canvas rewrites only the app, newsletter and questionnaire overlays and the rest keep
        // their last values; on canvas with either value missing changes nothing.
        if (isOnCanvas && toolsPosition != null && container != null) {
            // Picks the tools' half of the container by their center, e.g. center 300 in width
            // 1000 gives Left and so a Right PDF overlay.
            val overlaySide = if (toolsPosition.centerX() < container.width / 2) Side.Left else Side.Right
            // The PDF overlay goes on the side opposite to the tools.
            val pdfSide = overlaySide.opposite()

            // update may run this lambda more than once under contention. On normal screens
            // brushes is rebuilt from the app width, the side, vertical and margin from
            // exactPosition, and the app top and bottom margins, so none of its previous fields
            // survive.
            positions.update { current ->
                val brushesOverlay = appOverlay.takeIf { isSmallScreen }
                    ?: current.brushesOverlay.copy(width = appOverlay.width).exactPosition(toolsPosition, container).copy(
                        width = appOverlay.width,
                        topMargin = appOverlay.topMargin,
                        bottomMargin = appOverlay.bottomMargin
                    )

                // Small screens take the narrow width, others the small width; the vertical
                // placement is carried over from the current PDF state.
                val pdfOverlay = pdfOverlayPosition(
                    overlayWidth = if (isSmallScreen) overlaySizing.narrowOverlayWidth else overlaySizing.smallOverlayWidth,
                    isNarrow = windowSizeClass == WindowSize.VeryNarrow,
                    side = pdfSide,
                    vertical = current.pdfOverlay.vertical,
                    marginBottom = overlaySizing.margins.bottom(isSmallScreen)
                )

                // Built the same way as the brushes overlay, beside the tools on normal screens.
                val quickClearOverlay = appOverlay.takeIf { isSmallScreen }
                    ?: current.quickClearOverlay.copy(width = appOverlay.width).exactPosition(toolsPosition, container).copy(
                        width = appOverlay.width,
                        topMargin = appOverlay.topMargin,
                        bottomMargin = appOverlay.bottomMargin
                    )

                // Every field is replaced, so nothing from the previous state remains in this
                // branch.
                current.copy(
                    appOverlay = appOverlay,
                    settingsOverlay = appOverlay,
                    brushesOverlay = brushesOverlay,
                    pdfOverlay = pdfOverlay,
                    exportOverlay = appOverlay,
                    quickClearOverlay = quickClearOverlay,
                    firstTimeSetupOverlay = appOverlay,
                    newsletterSignupOverlay = overlays,
                    questionnaireOverlay = overlays
                )
            }
        } else if (!isOnCanvas) {
            // The tool-anchored overlays are left as they were, so returning to the canvas without
            // a new tools update shows their last placement.
            positions.update { current ->
                current.copy(
                    appOverlay = appOverlay,
                    newsletterSignupOverlay = overlays,
                    questionnaireOverlay = overlays
                )
            }
        }
    }

    /**
     * On VeryNarrow windows the overlay is centered and its side and top margins come from the
     * narrow variant; the bottom margin is passed in by the caller.
     */
    private fun pdfOverlayPosition(
        overlayWidth: Int,
        isNarrow: Boolean,
        side: Side,
        vertical: Vertical,
        marginBottom: Int,
    ): OverlayPosition {
        return OverlayPosition(
            overlayWidth,
            side.takeIf { !isNarrow } ?: Side.None,
            vertical,
            overlaySizing.margins.right(isNarrow),
            overlaySizing.margins.top(isNarrow),
            marginBottom
        )
    }
}
