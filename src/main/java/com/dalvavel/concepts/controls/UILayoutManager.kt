/*
 * Keeps the rects of the layers, precision, toolwheel and toolbar controls and resolves their
 * positions inside the screen minus its margins. A drag calls a *Moved method, which records the
 * control's start rect on its first move and moves it. The layers control, and the toolbar in
 * toolbar mode, are then grown toward their content height. A *MoveFinished call pushes
 * overlapping controls into free vertical space, recursing a few levels, or restores the dragged
 * control's start rect when nothing fits. Fixed areas and locked controls act as obstacles, and
 * only the controls active for the current tool mode take part. The rect getters clamp the stored
 * rect in place and return a copy.
 */
package com.dalvavel.concepts.controls

import android.graphics.Point
import android.graphics.Rect
import com.dalvavel.concepts.common.LayoutData.ToolMode
import com.dalvavel.concepts.common.LayoutData.ToolMode.ToolBar
import com.dalvavel.concepts.common.LayoutData.ToolMode.ToolWheel
import com.dalvavel.concepts.common.Margin
import com.dalvavel.concepts.extensions.constrainToBounds
import com.dalvavel.concepts.extensions.constrainToBoundsShrink
import com.dalvavel.concepts.extensions.enlargeBy
import com.dalvavel.concepts.extensions.intersectsRect
import com.dalvavel.concepts.extensions.overlappedAbove
import com.dalvavel.concepts.extensions.overlappedAboveBy
import com.dalvavel.concepts.extensions.overlappedBelow
import com.dalvavel.concepts.extensions.overlappedBelowBy
import com.dalvavel.concepts.extensions.shrink
import com.dalvavel.concepts.extensions.withinXOf
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * screenWidth and screenHeight are only read in init; margins insets the screen on each side to
 * give screenBounds.
 */
class UILayoutManager(
    screenWidth: Int,
    screenHeight: Int,
    val margins: Rect,
    private val layers: LayersRect,
    private val precision: PrecisionRect,
    private val toolwheel: ToolwheelRect,
    private val toolbar: ToolbarRect,
    initialToolMode: ToolMode,
    private val fixedAreas: List<Rect> = listOf()
) {

    // Rects after the start of a user gesture, and before the end of the gesture, for measuring total movement
    private val toolWheelStartRect = Rect()
    private val toolBarStartRect = Rect()
    private val precisionStartRect = Rect()
    private val layerStartRect = Rect()

    /**
     * Assigned in init through toolModeChanged before anything reads it.
     */
    private lateinit var toolMode: ToolMode
    /**
     * Every control, whether or not it is active in the current tool mode; used for the empty-rect
     * check and as the keys of locked.
     */
    private val allControls = listOf(layers, toolwheel, toolbar, precision)

    // Tools that can be moved directly by the user, will be constrained to this sub-set at any given time
    private var activeControls = listOf<ControlRect>()

    // The tool control currently in use (toolwheel or toolbar)
    private var activeToolRect: ControlRect = if (initialToolMode == ToolWheel) toolwheel else toolbar

    // Start rect belonging to the active tool control
    private var activeToolStartRect: Rect = if (initialToolMode == ToolWheel) toolWheelStartRect else toolBarStartRect

    // Locked controls stay in place and are treated as fixed areas by the other controls
    private val locked = allControls.associateWith { false }.toMutableMap()

    /**
     * Its y value is the default vertical range in controlMoveFinished, so overlap resolution runs
     * against the full screen height.
     */
    private val screenSize: Point
    private val screenBounds: Rect
    /**
     * Looser bounds used only for the toolwheel, which is allowed to extend past screenBounds.
     */
    private val screenBoundsWithMargins: Rect
    /**
     * The control whose start rect is currently recorded; controlMoveFinished resets it to null so
     * the next drag records a fresh start rect.
     */
    private var controlMoving: ControlRect? = null

    init {

        // Controls can never be empty
        allControls.forEach { if (it.rect.isEmpty) throw IllegalStateException("Control rect can't be empty: $initialToolMode precision ${precision.rect}, layers ${layers.rect}, toolwheel ${toolwheel.rect}, toolbar ${toolbar.rect}") }

        // toolbar/tool wheel must be set before anything else
        toolModeChanged(initialToolMode)

        screenSize = Point(screenWidth, screenHeight)
        // Example: a 1080x1920 screen with margins left 10, top 20, right 30, bottom 40 gives
        // bounds (10, 20, 1050, 1880).
        screenBounds = Rect(margins.left, margins.top, screenWidth - margins.right, screenHeight - margins.bottom)
        // A copy is passed so whatever enlargeBy does to its receiver leaves screenBounds
        // unchanged; the growth is half the toolwheel's width and height.
        screenBoundsWithMargins = Rect(screenBounds).enlargeBy(toolwheel.rect.width() / 2, toolwheel.rect.height() / 2)

    }

    /**
     * The clamp is written back into the stored rect, so it persists; callers get a copy and
     * cannot change the stored rect through it.
     */
    fun layersRect(): Rect {
        val layersRect = layers.rect
        layersRect.constrainToBoundsShrink(screenBounds)
        return Rect(layersRect)
    }

    fun precisionRect(): Rect {
        val precisionRect = precision.rect
        precisionRect.constrainToBounds(screenBounds)
        return Rect(precisionRect)
    }

    /**
     * Like layersRect, but for the toolbar, which may shrink to fit the bounds.
     */
    fun toolbarRect(): Rect {
        val toolbarRect = toolbar.rect
        toolbarRect.constrainToBoundsShrink(screenBounds)
        return Rect(toolbarRect)
    }

    /**
     * Clamped to the enlarged bounds rather than screenBounds, so the wheel may sit partly past
     * the margins.
     */
    fun toolwheelRect(): Rect {
        val toolwheelRect = toolwheel.rect
        toolwheelRect.constrainToBounds(screenBoundsWithMargins)
        return Rect(toolwheelRect)
    }

    /**
     * The lock flag must be set first because ensureFloatingToolwheelWithinMargins reads it. The
     * zero-delta controlMoved makes layers the moving control, records its start rect and lets
     * move apply its bounds, before heighten grows it.
     */
    fun initScreen(isToolWheelLocked: Boolean) {
        toolWheelLocked(isToolWheelLocked)
        ensureFloatingToolwheelWithinMargins()
        adjustPositionsForSmallscreenOverlap()
        controlMoved(layers, layerStartRect, 0, 0)
        heighten(layers)
    }


    // Resolves overlaps between the active tool and the other visible controls
    private fun adjustPositionsForSmallscreenOverlap() {

        // This is the live rect, so every change below moves the active tool itself.
        val activeToolRect = this.activeToolRect.rect
        if (!this.activeToolRect.canGoOffscreen) {
            // Only the toolbar may be squashed to fit; a toolwheel that cannot go offscreen is
            // only shifted.
            val squashVertically = toolMode == ToolBar
            activeToolRect.constrainVertically(screenBounds, squashVertically)
        }

        // Example: screenBounds (0, 0, 1080, 1920) and a tool from 500 to 900 give 499 px above
        // and 1019 px below.
        var spaceAbove: Int = activeToolRect.top - 1 - screenBounds.top
        var spaceBelow: Int = (screenBounds.height() - activeToolRect.bottom) - 1

        // Only layers and precision are moved out of the tool's way; the inactive tool is ignored.
        val otherControlsWeCare = listOf(layers, precision).filter { it.visible }

        // Outer edges of the controls already parked above and below the active tool
        var parkedAboveTop = Int.MAX_VALUE
        var parkedBelowBottom = Int.MIN_VALUE

        // Lazy, so each overlap is checked against the rects as left by the previous control
        otherControlsWeCare
            .asSequence()
            .filter { it.rect.intersectsRect(activeToolRect) }
            .forEach {


                // The ordering here matters
                // the active tool gets squashed if it can keep its min height,
                // otherwise the control moves above, below or across

                val overlappingAbove = activeToolRect.overlappedAboveBy(it.rect)
                val overlappingBelow = activeToolRect.overlappedBelowBy(it.rect)

                // Example: a toolbar 600 tall with minHeight 200 overlapped 150 px at its bottom
                // shrinks to 450, since 150 fits within the spare 400.
                if (!this.activeToolRect.fixedHeight && overlappingBelow > 0 && overlappingBelow <= activeToolRect.height() - this.activeToolRect.minHeight) {
                    activeToolRect.bottom -= overlappingBelow
                } else if (!this.activeToolRect.fixedHeight && overlappingAbove > 0 && overlappingAbove <= (activeToolRect.height() - this.activeToolRect.minHeight)) {
                    activeToolRect.top += overlappingAbove
                } else {

                    // The control is parked above the tool, or above the control parked there
                    // earlier, and the remaining space above is updated to the new value.
                    if (spaceAbove >= it.height()) {
                        // Raising the copy's top to the last parked control makes a second control
                        // stack above the first instead of landing on it; Int.MAX_VALUE leaves the
                        // tool's own top the first time.
                        spaceAbove = moveControlIntoSpaceAbove(it, Rect(activeToolRect).apply { top = min(top, parkedAboveTop) })
                        parkedAboveTop = it.rect.top
                    } else if (spaceBelow >= it.height()) {
                        // Mirrors the case above: the control is stacked below the tool or the
                        // lowest control already parked.
                        spaceBelow = moveControlIntoSpaceBelow(it, Rect(activeToolRect).apply { bottom = max(bottom, parkedBelowBottom) })
                        parkedBelowBottom = it.rect.bottom
                    } else {
                        // Give up and move control to the other side
                        val moveAcross = if (toolOnLeft(activeToolRect)) screenBounds.width() - it.rect.right else -it.rect.left
                        Timber.d("moving ${it.javaClass.simpleName} across $moveAcross")
                        it.rect.offset(moveAcross, 0)
                    }
                }
            }

    }

    /**
     * Moves the control up so its bottom meets toolRect.top and returns the space left above it.
     * Example: bottom 700, tool top 500 gives an offset of -200.
     */
    private fun moveControlIntoSpaceAbove(control: ControlRect, toolRect: Rect): Int {
        val offsetBy = -(control.rect.bottom - toolRect.top)
        control.rect.offset(0, offsetBy)
        return control.rect.top - 1
    }

    /**
     * Moves the control down so its top meets toolRect.bottom and returns the space left under it,
     * measured against screenBounds.height().
     */
    private fun moveControlIntoSpaceBelow(control: ControlRect, toolRect: Rect): Int {
        val offsetBy = toolRect.bottom - control.rect.top
        control.rect.offset(0, offsetBy)
        return screenBounds.height() - control.rect.bottom - 1
    }

    private fun toolOnLeft(toolRect: Rect) = toolRect.centerX() < screenBounds.centerX()

    /**
     * Both side checks go through the rect getters, so they also clamp the stored rect.
     */
    fun isLayersSideRight() = !toolOnLeft(this.layersRect())
    fun isPrecisionSideRight() = !toolOnLeft(this.precisionRect())

    fun toolWheelLocked(locked: Boolean) {
        this.locked[toolwheel] = locked
    }

    /**
     * The zero-delta controlMoved records the start rect and applies move's bounds to the new
     * size.
     */
    fun toolwheelScaled(newRect: Rect) {
        toolwheel.rect.set(newRect)
        controlMoved(toolwheel, toolWheelStartRect, 0, 0)
    }

    /**
     * The stored rect is clamped first, so the delta is measured from the clamped center. Example:
     * center (540, 960) and target (600, 1000) give dx 60, dy 40.
     */
    fun setToolwheelCenterPosition(position: Margin) {
        val targetPosition = toolwheel.rect
        targetPosition.constrainToBounds(screenBoundsWithMargins)
        val dx = position.x - targetPosition.centerX()
        val dy = position.y - targetPosition.centerY()
        // A fixed-height wheel keeps minHeight equal to its current height.
        if (toolwheel.fixedHeight) toolwheel.minHeight = toolwheel.rect.height()
        controlMoved(toolwheel, toolWheelStartRect, dx, dy)
    }

    fun toolModeChanged(toolMode: ToolMode) {
        this.toolMode = toolMode
        activeToolRect = if (toolMode == ToolBar) toolbar else toolwheel
        activeToolStartRect = if (toolMode == ToolBar) toolBarStartRect else toolWheelStartRect
        // Only the current tool joins layers and precision, so the other tool is ignored by
        // heighten, push-out and lock checks.
        activeControls = listOf(layers, precision, if (toolMode == ToolWheel) toolwheel else toolbar)
    }

    /**
     * Keeps the edge on the control's side of the screen. Example: rect 800..1000 on a 1080-wide
     * screen has center 900 ≥ 540, so its right edge stays and width 300 gives left 700.
     */
    fun layersWidthChanged(width: Int) {
        val oldRect = Rect(layers.rect)
        val left = if (oldRect.centerX() < screenBounds.width() / 2) oldRect.left else oldRect.right - width
        layers.rect.set(left, oldRect.top, left + width, oldRect.bottom)
        controlMoved(layers, layerStartRect, 0, 0)
    }

    /**
     * After the move, layers are grown toward their content, and the toolbar is too in toolbar
     * mode.
     */
    fun layersMoved(dx: Int, dy: Int) {
        controlMoved(layers, layerStartRect, dx, dy)
        heighten(layers)
        heightenToolbar()
    }

    fun precisionMoved(dx: Int, dy: Int) {
        controlMoved(precision, precisionStartRect, dx, dy)
        heighten(layers)
        heightenToolbar()
    }

    /**
     * Moves whichever tool is active, using that tool's start rect.
     */
    fun toolsMoved(dx: Int, dy: Int) {
        controlMoved(activeToolRect, activeToolStartRect, dx, dy)
        heighten(layers)
        heightenToolbar()
    }

    /**
     * Applies only in toolbar mode and only if the toolbar's height may change.
     */
    private fun heightenToolbar() {
        if (toolMode == ToolBar && !toolbar.fixedHeight) heighten(toolbar)
    }

    /**
     * The start rect is only recorded when a different control starts moving, so later moves of
     * the same control keep the first rect for a possible revert.
     */
    private fun controlMoved(control: ControlRect, startRect: Rect, dx: Int, dy: Int) {
        if (controlMoving != control) {
            // New control being moved started, reset movement start
            controlMoving = control
            // A copy is stored so later moves of the control leave the start rect intact.
            startRect.set(Rect(control.rect))
        }
        control.move(dx, dy, screenBounds)
    }

    /**
     * Grows the control's bottom toward its contentHeight, stopped by the nearest visible active
     * control below it that withinXOf matches, or by the screen bottom.
     */
    private fun heighten(control: ControlRect) {

        val matchingRects = activeControls
            .filter { it != control }
            .filter { it.visible }
            .filter { it.rect.top > control.rect.top }
            .filter { it.rect.withinXOf(control.rect) }
            .sortedBy { it.rect.top }

        if (matchingRects.isEmpty()) {

            // Example: contentHeight 800, height 500, bottom 1500 and screen bottom 1700 grow it
            // by min(300, 200) = 200. A negative need shrinks it back toward contentHeight.
            val spacedNeeded = control.contentHeight - control.height()
            Timber.d("- space needed  $spacedNeeded")
            control.rect.bottom += min(spacedNeeded, screenBounds.bottom - control.rect.bottom)
            Timber.d("- control.rect now  ${control.rect}")

        } else {
            val controlBelow = matchingRects[0]
            // Example: a control below starting at 1200, a bottom at 1000 and a need of 300 grow
            // the bottom by only 200.
            if (controlBelow.rect.top > control.rect.bottom) {
                val spaceNeed = control.contentHeight - control.height()
                val spaceAvailable = controlBelow.rect.top - control.rect.bottom
                control.rect.bottom += min(spaceNeed, spaceAvailable)
            } else {
                // controls stacked on top of each over
                // squish control ontop to the height of min, go to bottom
                control.rect.bottom = controlBelow.rect.top
                // Example: after being cut to 150 tall with minHeight 200, the bottom goes back
                // down 50 px, so it overlaps the control below again.
                val deficient = control.rect.height() - control.minHeight
                if (deficient < 0) control.rect.bottom += -deficient
            }
        }


    }

    /**
     * A hidden control counts as a successful finish and is not resolved at all.
     */
    fun precisionMoveFinished(): Boolean {
        if (precision.visible) return controlMoveFinished(precision)
        return true
    }

    fun layersMoveFinished(): Boolean {
        if (layers.visible) return controlMoveFinished(layers)
        return true
    }

    /**
     * The success flag is discarded for the toolbar.
     */
    private fun toolbarMoveFinished() {
        controlMoveFinished(toolbar)
        heightenToolbar()
    }

    /**
     * An unlocked wheel is pulled inside its margin before overlaps are resolved.
     */
    private fun toolwheelMoveFinished(): Boolean {
        ensureFloatingToolwheelWithinMargins()
        return controlMoveFinished(toolwheel)
    }


    private fun ensureFloatingToolwheelWithinMargins() {
        val toolwheelLocked = locked[toolwheel]
        // The comparison is against false because the map lookup is nullable, although every
        // control has an entry.
        if (toolwheelLocked == false) {
            // An unlocked toolwheel is kept inside the screen bounds shrunk by its margin
            val effectiveBounds = screenBounds.shrink(toolwheel.margin)
            toolwheel.rect.constrainToBounds(effectiveBounds)
        }
    }

    /**
     * Returns visible active controls sharing horizontal space with aggControl, each tagged with
     * whether its center is below aggControl's.
     */
    private fun findOtherControlsAboveOrBelow(aggControl: ControlRect) = activeControls
        .filter {
            it.visible && it != aggControl
                // tools don't push other tools out of the way
                && !(it.isTool() && aggControl.isTool())
        }
        .filter { it.rect.withinXOf(aggControl.rect) }
        .map { ControlOnY(it, it.rect.centerY() > aggControl.rect.centerY()) }

    /**
     * Resolves overlaps after aggControl is dropped. Each intersecting control is pushed into the
     * free span on its own side, or else the other side, if its minHeight fits. If neither fits,
     * only the top-level call restores aggControl's start rect and reports failure. A pushed
     * control is resolved in turn within a narrowed vertical range, with up to four nested calls.
     */
    private fun controlMoveFinished(
        aggControl: ControlRect,
        rangeY: IntRange = IntRange(0, screenSize.y),
        bounceBackIfNoSpace: Boolean = true,
        recurse: Int = 0
    ): Boolean {
        var success = true
        repositionToAvoidFixedAreas(aggControl)
        val otherControls = findOtherControlsAboveOrBelow(aggControl)
            .map { it.control }
            .filter { it.rect.intersectsRect(aggControl.rect) } // Could have moved after being collided with
        otherControls.forEach {
            // The spans are recomputed per control from aggControl's current rect, which may have
            // been restored by an earlier iteration.
            val topSpaceAvailable = SpaceAvailable(spaceAboveTop(aggControl, rangeY), aggControl.rect.top)
            val bottomSpaceAvailable = SpaceAvailable(aggControl.rect.bottom, spaceBelowBottom(aggControl, rangeY))
            // If aggControl's center is below the other control's, the other control sits above,
            // so the space above is tried first.
            val sorted = if (aggControl.rect.centerY() > it.rect.centerY()) Pair(topSpaceAvailable, bottomSpaceAvailable)
            else Pair(bottomSpaceAvailable, topSpaceAvailable)
            // Room is judged against minHeight, not the control's current height.
            val firstHasSpace = sorted.first.height >= it.minHeight
            val secondHasSpace = sorted.second.height >= it.minHeight

            if (firstHasSpace) it.offsetControlIntoSpaceAvailable(sorted.first)
            else if (secondHasSpace) it.offsetControlIntoSpaceAvailable(sorted.second)

            if (!firstHasSpace && !secondHasSpace) {
                // Not enough space and didn't get pushed into the space
                // If on move, then simply undo the move
                if (bounceBackIfNoSpace) {
                    // Later controls in the loop are still handled against the restored rect.
                    revertControlBack(aggControl)
                    success = false
                }
            } else {
                // One rect has moved, this control may also have to move
                if (it is LayersRect) heighten(it)

                // Limit the recursion depth
                if (recurse < 4) {
                    // Example: aggControl at 400..800 and a control pushed to 800..1000 give the
                    // range 801 to the old end, so the recursive call only looks further down.
                    val newRangeY: IntRange =
                        if (it.rect.bottom > aggControl.rect.bottom) IntRange(it.rect.top + 1, rangeY.last)
                        else rangeY.first until it.rect.bottom
                    controlMoveFinished(it, newRangeY, false, recurse + 1)
                }
            }
        }

        // Also reached by each recursive call, so the next drag always records a new start rect.
        controlMoving = null
        return success

    }

    /**
     * After layers change height, each intersecting control is pushed below layers if its
     * minHeight fits; otherwise layers give up the deficit. Example: 150 px free and minHeight 200
     * give a deficit of 50, so layers lose 50 and the other control sits right under them at 200
     * tall.
     */
    private fun layersHeightChangedFinished() {
        repositionToAvoidFixedAreas(layers)
        val otherControls = findOtherControlsAboveOrBelow(layers).map { it.control }
        val rangeY = IntRange(0, screenSize.y)
        otherControls.filter { it.rect.intersectsRect(layers.rect) }.forEach {
            val bottomSpaceAvailable = SpaceAvailable(layers.rect.bottom, spaceBelowBottom(layers, rangeY))
            val firstHasSpace = bottomSpaceAvailable.height >= it.minHeight

            if (firstHasSpace) it.offsetControlIntoSpaceAvailable(bottomSpaceAvailable)
            else {
                val deficit = it.minHeight - bottomSpaceAvailable.height
                layers.rect.bottom -= deficit
                it.rect.top = layers.rect.bottom
                it.rect.bottom = it.rect.top + it.minHeight
            }
        }

    }


    /**
     * The when has no else, so it compiles only because these four cases cover every ControlRect
     * subtype.
     */
    private fun revertControlBack(control: ControlRect) {
        val target = when (control) {
            is LayersRect -> layerStartRect
            is PrecisionRect -> precisionStartRect
            is ToolbarRect -> toolBarStartRect
            is ToolwheelRect -> toolWheelStartRect
        }
        control.rect.set(target)
    }

    /**
     * Each fixed area or locked control that the control overlaps moves the control out of the
     * way, unless the control itself is locked; the areas are handled in list order.
     */
    private fun repositionToAvoidFixedAreas(control: ControlRect) {
        val fixedAreasIncludingLockedControls = fixedAreasIncludingLockedControls(control)
        fixedAreasIncludingLockedControls.forEach {
            if (control.rect.intersectsRect(it) && locked[control] != true) {
                // The moved control's own height is used as the minimum room needed on either side.
                resolveFinalPositionWhenOverlap(control.rect, it, control.rect.height())
                // A control that cannot go offscreen is then clamped back into screenBounds.
                if (!control.canGoOffscreen) control.rect.constrainToBounds(screenBounds, !control.fixedHeight)
            }
        }
    }

    /**
     * Fixed areas plus the rects of locked active controls other than the given one.
     */
    private fun fixedAreasIncludingLockedControls(control: ControlRect) =
        listOf(fixedAreas, activeControls.filter { locked[it] == true }.filter { it != control }.map { it.rect }).flatten()

    /**
     * Returns the lowest bottom among fixed areas lying within rangeY, sharing x with the control
     * and ending above its top, or rangeY.first. Example: bottoms 200 and 350 above a top of 500
     * give 350.
     */
    private fun spaceAboveTop(control: ControlRect, rangeY: IntRange): Int {
        val areas = fixedAreasToAvoidOnDrop(control, rangeY).filter { it.bottom <= control.rect.top }
        return if (areas.isEmpty()) rangeY.first else areas.fold(areas[0].bottom) { acc, rect -> if (acc < rect.bottom) rect.bottom else acc }
    }

    /**
     * Returns the highest top among matching fixed areas starting below the control's bottom, or
     * rangeY.last.
     */
    private fun spaceBelowBottom(control: ControlRect, rangeY: IntRange): Int {
        val areas = fixedAreasToAvoidOnDrop(control, rangeY).filter { it.top >= control.rect.bottom }
        return if (areas.isEmpty()) rangeY.last else areas.fold(areas[0].top) { acc, rect -> if (acc > rect.top) rect.top else acc }
    }

    // Fixed areas inside rangeY that share horizontal space with the control
    private fun fixedAreasToAvoidOnDrop(control: ControlRect, rangeY: IntRange) =
        fixedAreas
            .filter { it.top >= rangeY.first && it.bottom <= rangeY.last }
            .filter { it.withinXOf(control.rect) }


    /**
     * Moves aggressorRect off squeezedRect. The room checks count from 0 and from
     * screenBounds.height(); the first matching case wins, and no case leaves the rect unchanged.
     */
    private fun resolveFinalPositionWhenOverlap(
        aggressorRect: Rect,
        squeezedRect: Rect,
        squeezedRectMinHeight: Int
    ) {


        // Example: an area starting at 300 with a minimum of 250 gives 299 ≥ 250, so there is room
        // above.
        val spaceAboveExistsAndCanHoldRect = squeezedRect.top - 1 >= squeezedRectMinHeight
        val spaceBelowExistsAndCanHoldRect = (screenBounds.height() - squeezedRect.bottom - 1) >= squeezedRectMinHeight
        val overlappingAbove = squeezedRect.overlappedAbove(aggressorRect)
        val overlappingBelow = squeezedRect.overlappedBelow(aggressorRect)


        // Move out of the way behaviour, in order of priority
        when {
            overlappingAbove && spaceBelowExistsAndCanHoldRect -> moveRectBelowOther(aggressorRect, squeezedRect, screenBounds.height())
            overlappingBelow && !spaceAboveExistsAndCanHoldRect -> moveRectBelowOther(aggressorRect, squeezedRect, screenBounds.height())
            overlappingBelow && spaceAboveExistsAndCanHoldRect -> moveRectAboveOther(aggressorRect, squeezedRect)
            overlappingAbove && !spaceBelowExistsAndCanHoldRect -> moveRectAboveOther(aggressorRect, squeezedRect)
        }


    }

    /**
     * Keeps the height unless the screen bottom clips it. Example: height 300 placed at 1800 on a
     * 1920-tall screen ends at 1920, only 120 tall.
     */
    private fun moveRectBelowOther(rectToBeMoved: Rect, fixedRect: Rect, screenHeight: Int) {
        val height = rectToBeMoved.height()
        rectToBeMoved.top = fixedRect.bottom
        rectToBeMoved.bottom = min(screenHeight, rectToBeMoved.top + height)
    }

    /**
     * The top is clamped at 0, so the rect can come out shorter than before.
     */
    private fun moveRectAboveOther(rectToBeMoved: Rect, fixedRect: Rect) {
        val height = rectToBeMoved.height()
        rectToBeMoved.bottom = fixedRect.top
        rectToBeMoved.top = max(0, rectToBeMoved.bottom - height)
    }

    /**
     * The height is set from the current top, then overlapping controls below are resolved.
     */
    fun layersHeightChanged(newHeight: Int) {
        layers.rect.bottom = layers.rect.top + newHeight
        layersHeightChangedFinished()
    }


    /**
     * Only stored; it takes effect at the next heighten call.
     */
    fun layersContentHeightChanged(height: Int) {
        layers.contentHeight = height
    }

    /**
     * Raising the minimum sets layers to exactly the new height, even if they were taller;
     * lowering it only stores the value. Example: minHeight 200 to 300 makes a 500-tall layers
     * rect 300 tall.
     */
    fun layersMinHeightChanged(height: Int) {
        val minHeightGreater = height > layers.minHeight
        layers.minHeight = height
        if (minHeightGreater) layersHeightChanged(height)
    }


    fun layersSnappedToEdge() {
        controlSnappedToEdge(layers.rect)
    }

    fun precisionSnappedToEdge() {
        controlSnappedToEdge(precision.rect)
    }

    /**
     * Only the bottom changes; no overlap handling runs here.
     */
    fun precisionHeightChanged(height: Int) {
        precision.rect.bottom = precision.rect.top + height
    }

    /**
     * The toolwheel's success flag is discarded.
     */
    fun toolsMoveFinished() {
        when (toolMode) {
            ToolWheel -> toolwheelMoveFinished()
            ToolBar -> toolbarMoveFinished()
        }
    }

    fun toolbarSnappedToEdge() {
        Timber.d("toolbarSnappedToEdge")
        controlSnappedToEdge(toolbar.rect)
    }

    /**
     * Values are copied in without any clamping.
     */
    fun setToolbarRect(rect: Rect) {
        toolbar.rect.set(rect)
    }

    /**
     * Unlike setToolwheelCenterPosition, this applies no clamp and goes through no move, so no
     * start rect is recorded.
     */
    fun setToolwheelPosition(position: Margin) {
        val dx = position.x - toolwheel.rect.centerX()
        val dy = position.y - toolwheel.rect.centerY()
        toolwheel.rect.offset(dx, dy)
    }

    /**
     * Visibility decides whether precision takes part in overlap and growth checks.
     */
    fun precisionHidden(hidden: Boolean) {
        precision.visible = !hidden
    }

    fun layersHidden(hidden: Boolean) {
        layers.visible = !hidden
    }

    /**
     * A rect right of center aligns its right edge to screenBounds.right; otherwise its left edge
     * goes to 0. Example: right bound 1050 and rect 700..1000 move +50.
     */
    private fun controlSnappedToEdge(rect: Rect) {

        val margin = screenBounds.right
        val distance = if (rect.centerX() > screenBounds.centerX()) margin - rect.right else -rect.left

        Timber.d("controlSnappedToEdge $distance")
        rect.offset(distance, 0)
    }
}

/**
 * Vertically constrains the size of a rect to fit into the provided screen bounds.
 * Shifts the rectangle vertically to fit within the screen by adjusting top and bottom.
 * For example, a rect may be 1000px tall and screen 900px.
 * Then we shift the top and bottom by the remainder of the screen. (In this example, -50px)
 * If the rect can be shrunk and is taller than the screen, its bottom is pulled in first.
 */
internal fun Rect.constrainVertically(screenBounds: Rect, canBeShrunk: Boolean) {
    // A negative value means the rect is taller than the bounds.
    val paletteTranslationY = screenBounds.height() - height()
    if (canBeShrunk && paletteTranslationY < 0) {
        bottom += paletteTranslationY
    }
    // Coordinates are compared against 0 and the bounds' height, not screenBounds.top and bottom.
    if (top < 0 || bottom > screenBounds.height()) {
        // Centers the rect at its current height. Example: bounds 900 tall, an unshrinkable rect
        // 1000 tall gives top -50 and bottom 950.
        val paletteTop = (screenBounds.height() - height()) / 2
        top = paletteTop
        bottom = screenBounds.height() - paletteTop
    }
}
