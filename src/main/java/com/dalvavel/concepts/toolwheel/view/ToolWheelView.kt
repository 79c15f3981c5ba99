/*
 * Draws a rotatable tool wheel through a ToolWheelDrawable and hosts the brush presets view and
 * the selected color view as children positioned around the wheel center. The wheel center sits
 * half of the padded wheel size (toolWheelSize * 1.1) from the top, and the same distance from the
 * left edge when rightHanded or from the right edge otherwise; hover mapping, drawing, pivot and
 * visibleRect each recompute this offset. positionChanged stores position, corner and handedness,
 * then refreshes pivot, child gravity and drawable handedness. The angle property keeps drawable
 * and geometry in step, and animateToolWheelAngle drives it frame by frame. Brush option calls are
 * forwarded to the presets view.
 */
package com.dalvavel.concepts.toolwheel.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout

import com.dalvavel.concepts.animator.SpringInterpolator
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.isLeft
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.ToolView
import com.dalvavel.concepts.toolwheel.ToolWheelPositioning
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolBrushOptionsPresetsView
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolBrushOptionsView
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolWheelBrushPresetsView
import com.dalvavel.concepts.toolwheel.drawable.ToolWheelDrawable
import com.dalvavel.concepts.toolwheel.geometry.ToolWheelGeometry
import com.dalvavel.concepts.toolwheel.geometry.angleDegrees
import com.dalvavel.concepts.toolwheel.geometry.checkedDegrees
import com.dalvavel.concepts.toolwheel.geometry.shortestRoute
import com.dalvavel.concepts.view.extensions.fade
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.isDown
import com.dalvavel.concepts.view.extensions.scale

import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class ToolWheelView(
    context: Context,
    icons: Map<BrushId, Bitmap>,
    private val brushPresetsView: ToolWheelBrushPresetsView,
    private val selectedColorView: SelectedColorView
) :
    FrameLayout(context), ToolWheelPositioning, ToolView, ToolBrushOptionsView,
    ToolBrushOptionsPresetsView {

    /**
     * Every write is normalized with checkedDegrees and pushed to both the drawable and the
     * geometry, so what is drawn and what hover hit-testing sees always share one angle.
     */
    var angle = 0f
        set(value) {
            field = value.checkedDegrees()
            toolWheelDrawable.angle = field
            toolWheelGeometry.setAngle(field)
        }

    /**
     * Null or non-null changes the child gravity branches and the measured width; it is set only
     * by positionChanged.
     */
    private var cornered: LayoutData.Corner? = null
    /**
     * Set through toolWheelInteraction and run on each down event that reaches dispatchTouchEvent.
     */
    private var toolWheelInteraction: (() -> Unit)? = null
    /**
     * Last position passed to positionChanged; centerPosition hands out this same instance, so a
     * caller that mutates it changes the view's state.
     */
    private val position = Point()

    private val optionsPanelWidth =
        resources.getDimensionPixelSize(R.dimen.options_panel_width)
    private val optionsWheelSize =
        resources.getDimensionPixelSize(R.dimen.options_wheel_size)
    /**
     * x holds the panel width and y the options wheel size; the presets view is a y by y square
     * when no option is active and widens by x otherwise.
     */
    private val brushOptionsSize = Point(optionsPanelWidth, optionsWheelSize)
    private val selectedColorSize =
        resources.getDimensionPixelSize(R.dimen.selected_color_size)

    private var rightHanded = true
    private var brushOption: BrushOption = BrushOption.None

    private val toolWheelSize: Float = resources.getDimension(R.dimen.tool_wheel_size)
    /**
     * Radii handed to the geometry: half the options wheel size and half the tool wheel size.
     */
    private val toolWheelGeometry = ToolWheelGeometry(
        resources.getDimension(R.dimen.options_wheel_size) / 2f,
        toolWheelSize / 2f
    )
    /**
     * Registering the view as callback lets the drawable's invalidateSelf reach invalidateDrawable
     * below.
     */
    private val toolWheelDrawable = ToolWheelDrawable(context, toolWheelGeometry, icons)
        .apply { callback = this@ToolWheelView }

    init {
        id = R.id.toolWheelView
        brushPresetsView.id = R.id.toolWheelBrushOptionsView
        selectedColorView.id = R.id.toolWheelSelectedColorView

        // A FrameLayout skips onDraw by default, and the wheel is painted only in onDraw.
        setWillNotDraw(false)

        toolWheelDrawable.setRightHanded(rightHanded)

        // Bounds are centered on the origin because onDraw translates the canvas to the wheel
        // center; with a tool wheel size of 200 the bounds run from -100 to 100.
        val toolWheelSizeInt = (toolWheelSize / 2f).roundToInt()
        toolWheelDrawable.setBounds(
            -toolWheelSizeInt,
            -toolWheelSizeInt,
            toolWheelSizeInt,
            toolWheelSizeInt
        )

        updateScalePivotPoint()

        setOnHoverListener(HandHover(context))

        // Margins center each child square on the padded wheel; with toolWheelSize 200 and a child
        // of 80, 220 / 2 - 40 gives 70. The child half size uses integer division.
        val optionsPresetMargin =
            ((toolWheelSize * 1.1f) / 2f - brushOptionsSize.y / 2).roundToInt()
        val selectedColorMargin =
            ((toolWheelSize * 1.1f) / 2f - selectedColorSize / 2).roundToInt()

        addView(
            brushPresetsView,
            LayoutParams(
                brushOptionsSize.y,
                brushOptionsSize.y
            ).apply { setMargins(optionsPresetMargin, optionsPresetMargin, optionsPresetMargin, optionsPresetMargin) }
        )

        addView(
            selectedColorView,
            LayoutParams(
                selectedColorSize,
                selectedColorSize
            ).apply { setMargins(selectedColorMargin, selectedColorMargin, selectedColorMargin, selectedColorMargin) }
        )
    }

    /**
     * Property initializers and init blocks run in declaration order, so this is created after
     * init and init must not touch it.
     */
    private val toolWheelAnimation = ToolWheelAnimation(this, selectedColorView)

    private fun updateScalePivotPoint() {
        // The padded size is rounded before halving, matching onMeasure: 200 becomes 220 and then
        // 110f. For left handed layouts the pivot is measured back from the right edge.
        val toolWheelSizeHalf = (toolWheelSize * 1.1f).roundToInt() / 2f
        pivotX = when {
            rightHanded -> toolWheelSizeHalf
            else -> width - toolWheelSizeHalf
        }
        pivotY = toolWheelSizeHalf
    }

    private fun updateSelectedColorLayoutParams() {
        (selectedColorView.layoutParams as LayoutParams).apply {
            // Whenever rightHanded is true the result is LEFT|TOP and otherwise RIGHT|TOP;
            // cornered does not change the outcome.
            gravity = when {
                (rightHanded && cornered != null) -> Gravity.LEFT or Gravity.TOP
                (!rightHanded && cornered == null) -> Gravity.RIGHT or Gravity.TOP
                (rightHanded) -> Gravity.LEFT or Gravity.TOP
                else -> Gravity.RIGHT or Gravity.TOP
            }
        }
    }

    private fun updateBrushOptionsLayoutParams() {
        // With an option active the width is the panel width plus half the options wheel, so a
        // panel of 300 and a wheel of 80 give 340; with None it stays an 80 by 80 square.
        val newWidth =
            if (brushOption == BrushOption.None) brushOptionsSize.y else brushOptionsSize.x + brushOptionsSize.y / 2
        (brushPresetsView.layoutParams as LayoutParams).apply {
            width = newWidth
            gravity = when {
                (rightHanded && cornered != null) -> Gravity.LEFT or Gravity.TOP
                (!rightHanded && cornered == null) -> Gravity.RIGHT or Gravity.TOP
                (rightHanded) -> Gravity.LEFT or Gravity.TOP
                else -> Gravity.RIGHT or Gravity.TOP
            }
        }
    }

    /**
     * Returns the internal Point rather than a copy.
     */
    fun centerPosition(): Point = position

    fun setupOptions(
        optionsPresetListener: BrushOptionsPresetListener,
        optionsInteractionCallback: () -> Unit
    ) {
        brushPresetsView.setListener(optionsPresetListener)
        brushPresetsView.brushOptionsInteraction = optionsInteractionCallback
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // Coordinates relative to the center of the drawn wheel
        val toolWheelSizeHalf = (toolWheelSize * 1.1f).roundToInt() / 2f
        // Shifts the event so that (0,0) is the wheel center, using the same rounded half size as
        // onDraw.
        val eventX = event.x - if (rightHanded) toolWheelSizeHalf else width - toolWheelSizeHalf
        val eventY = event.y - toolWheelSizeHalf

        // Indicate which tool the pointer is currently hovering over or clear the display
        val hoveredIndex = if (event.action == MotionEvent.ACTION_HOVER_EXIT) {
            null
        } else {
            // HOVER_EXIT clears the highlight; otherwise the offsets are multiplied by the view
            // scale before the geometry looks up the slice, and a miss gives null.
            toolWheelGeometry.toolHit((eventX * scaleX).roundToInt(), (eventY * scaleY).roundToInt())?.sliceIndex
        }
        toolWheelDrawable.setHoveredTool(hoveredIndex)

        return super.dispatchHoverEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Runs before super, so the callback fires even when a child ends up consuming the touch.
        if (event.isDown()) toolWheelInteraction?.invoke()
        return super.dispatchTouchEvent(event)
    }

    override fun toolWheelInteraction(action: () -> Unit) {
        this.toolWheelInteraction = action
    }

    override fun setThemeColors(tintColors: TintColors, useLightText: Boolean) {
        toolWheelDrawable.setSlotColors(
            tintColors.backgroundColor,
            tintColors.borderColor,
            useLightText
        )
        brushPresetsView.setThemeColors(tintColors, !useLightText)
    }

    override fun updateToolSlots(toolSlots: List<ToolBarSlotStateUI>, activeIndex: Int?) {
        toolWheelDrawable.setToolSlots(toolSlots)
        // A null active index is passed to the drawable as -1.
        toolWheelDrawable.setSelectedToolIndex(activeIndex ?: -1)
    }

    override fun setUndoRedoState(canUndo: Boolean, canRedo: Boolean) =
        toolWheelDrawable.setUndoRedoState(canUndo, canRedo)

    fun toolWheelGeometry() = toolWheelGeometry

    // --- ToolWheelPositioning ---
    override fun positionChanged(
        x: Int,
        y: Int,
        nearestCorner: LayoutData.Corner,
        corner: LayoutData.Corner?
    ) {
        // The presets view receives the raw values first; the fields are then updated before the
        // update helpers run, because those helpers read rightHanded and cornered.
        position.set(x, y)
        brushPresetsView.positionChanged(x, y, nearestCorner, corner)
        cornered = corner
        // rightHanded is true when the nearest corner is on the left.
        rightHanded = nearestCorner.isLeft()
        updateScalePivotPoint()
        updateBrushOptionsLayoutParams()
        updateSelectedColorLayoutParams()
        toolWheelDrawable.setRightHanded(rightHanded)
        invalidate()
    }
    // --- end ToolWheelPositioning ---

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For left handed layouts the pivot depends on width, so it must follow every size change.
        updateScalePivotPoint()
    }

    override fun invalidateDrawable(drawable: Drawable) {
        // The base class only redraws for drawables it verifies, such as the background, so the
        // wheel drawable needs the explicit invalidate.
        super.invalidateDrawable(drawable)
        invalidate()
    }

    override fun setActiveOption(brushOption: BrushOption) {
        brushPresetsView.setActiveOption(brushOption)
        this.brushOption = brushOption
        updateBrushOptionsLayoutParams()
        // The presets view width changed, so a new layout pass is needed for onMeasure to widen
        // the view.
        requestLayout()
    }

    fun setActive(active: Boolean) {
        when {
            // When attached, showing runs in viewScope and hiding is immediate. When not attached,
            // showing runs directly and hiding is immediate.
            isAttachedToWindow -> when {
                // When attached, unhiding and the show animation are launched in viewScope; hiding
                // always takes effect at once.
                active -> viewScope.launch { hidden(false); toolWheelAnimation.show() }
                else -> hidden(true)
            }
            else -> when {
                active -> { hidden(false); toolWheelAnimation.show() }
                else -> hidden(true)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super measures the children first; the view's own size is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val toolWheelSizeWithPadding = (toolWheelSize * 1.1f).roundToInt()
        // The result depends only on brushOption: None gives the padded wheel size, anything else
        // gives half of it plus the panel width. With toolWheelSize 200 and a panel of 300, that
        // is 220 or 110 + 300 = 410. The height is always the padded size.
        val tempWidth = when {
            cornered != null && brushOption != BrushOption.None -> toolWheelSizeWithPadding / 2 + brushOptionsSize.x
            else -> when {
                cornered != null -> toolWheelSizeWithPadding
                cornered == null -> when (brushOption) {
                    BrushOption.None -> toolWheelSizeWithPadding
                    else -> toolWheelSizeWithPadding / 2 + brushOptionsSize.x
                }
                else -> toolWheelSizeWithPadding
            }
        }
        setMeasuredDimension(
            tempWidth,
            toolWheelSizeWithPadding
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Children are drawn after onDraw in dispatchDraw, so they appear on top of the wheel.
        super.onDraw(canvas)
        val toolWheelSizeHalf = (toolWheelSize * 1.1f).roundToInt() / 2f
        val wheelX = if (rightHanded) toolWheelSizeHalf else width - toolWheelSizeHalf
        canvas.save()
        // Moves the origin to the wheel center, where the drawable's centered bounds expect it.
        canvas.translate( wheelX, toolWheelSizeHalf)
        toolWheelDrawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Angle from the stored wheel position toward the middle of the container.
     */
    override fun angleToCenterOfScreen(containerWidth: Int, containerHeight: Int): Float = angleDegrees(
        containerWidth / 2f - position.x,
        containerHeight / 2f - position.y
    )

    /**
     * Return the rect that visibly bounds the tool wheel in the parent coordinate space, taking
     * into account its scale.
     */
    fun visibleRect(rect: Rect = Rect()): Rect {
        // The square is centered on the drawn wheel center.
        val toolWheelSizeHalf = (toolWheelSize * 1.1f).roundToInt() / 2
        // left and top put the center in parent coordinates; the half size is computed in integers
        // here.
        val x = left + if (rightHanded) toolWheelSizeHalf else width - toolWheelSizeHalf
        val y = top + toolWheelSizeHalf
        // Only scaleX is applied, so the result is a square even if scaleY differs.
        val radius = visibleRadius()
        rect.set(x - radius, y - radius, x + radius, y + radius)
        return rect
    }

    /**
     * Return the radius of the visible tool wheel area in its parent coordinate space,
     * taking into account its scale.
     */
    fun visibleRadius() = (toolWheelSize / 2 * scaleX * 1.1f).roundToInt()

    /**
     * Animates the tool wheel back to an angle of zero
     */
    fun resetRotation() {
        animateToolWheelAngle(0f)
    }

    fun rotateToSlot(
        selectedToolIndex: Int,
        containerWidth: Int,
        containerHeight: Int,
        endAction: () -> Unit
    ) {
        // Rotate to this slot now
        val slotAngle = toolWheelGeometry.toolAngle(selectedToolIndex)
        val toCenterOfScreenAngle = angleToCenterOfScreen(containerWidth, containerHeight)
        // Subtracting the slot's own angle makes the target relative to the slot; a center angle
        // of 90 and a slot angle of 30 give a target of 60.
        val finalAngle = toCenterOfScreenAngle - slotAngle
        animateToolWheelAngle(finalAngle, endAction)
    }

    private fun animateToolWheelAngle(targetAngle: Float, endAction: (() -> Unit)? = null): Float {
        // Animate the tool wheel to its new angle
        val routeTarget = shortestRoute(angle, targetAngle)
        ValueAnimator.ofFloat(routeTarget.first, routeTarget.second).apply {
            addUpdateListener {
                // Each frame goes through the angle setter, so drawable and geometry update
                // together.
                angle = it.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // onAnimationEnd also fires after a cancel, so endAction runs in that case
                    // too.
                    endAction?.invoke()
                }
            })
            interpolator = SpringInterpolator()
            duration = 250
            start()
        }
        // The end of the route is returned, which may differ from targetAngle.
        return routeTarget.second
    }

    fun showSlots() {
        // Alpha is zeroed before unhiding so the view does not appear at full opacity before the
        // 800 ms fade begins.
        alpha = 0f
        hidden(false)
        fade(1f, 800)
        brushPresetsView.animateGrow(1f)
        toolWheelDrawable.showSlots()
    }

    fun hideSlots(fromScale: Float) {
        // Starts from the given scale at full opacity, then fades out over 600 ms and hides the
        // view when the fade ends.
        scale(fromScale)
        alpha = 1f
        fade(0f, 600) { hidden(true) }
        brushPresetsView.animateShrink(fromScale)
        toolWheelDrawable.hideSlots()
    }

    override fun setActiveColor(color: Int) {
        selectedColorView.setColor(color)
    }

    /**
     * The remaining overrides forward brush option and preset calls to the presets view unchanged.
     */
    override fun clearPresetInTextEntryMode() = brushPresetsView.clearPresetInTextEntryMode()
    override fun endSliderMove() = brushPresetsView.endSliderMove()
    override fun moveSliderBy(percentageBy: Float) = brushPresetsView.moveSliderBy(percentageBy)
    override fun setOptionsStates(
        sizeEnabled: Boolean,
        opacityEnabled: Boolean,
        smoothingEnabled: Boolean
    ) = brushPresetsView.setOptionsStates(sizeEnabled, opacityEnabled, smoothingEnabled)

    override fun setPresetSelected(index: Int?) = brushPresetsView.setPresetSelected(index)
    override fun setPresetValue(index: Int, value: String) =
        brushPresetsView.setPresetValue(index, value)

    override fun setPresetValues(values: List<String>) = brushPresetsView.setPresetValues(values)
    override fun setSliderMarkers(percentages: List<Float>) =
        brushPresetsView.setSliderMarkers(percentages)

    override fun setSliderPosition(percent: Float?) = brushPresetsView.setSliderPosition(percent)
    override fun setStrokeOpacity(opacity: String) = brushPresetsView.setStrokeOpacity(opacity)
    override fun setStrokeSmoothing(smoothing: String) =
        brushPresetsView.setStrokeSmoothing(smoothing)

    override fun setStrokeWidth(width: String) = brushPresetsView.setStrokeWidth(width)
    override fun showPresetInTextEntryMode(index: Int) =
        brushPresetsView.showPresetInTextEntryMode(index)

    override fun startSliderMove() = brushPresetsView.startSliderMove()

    companion object {

        // Scale factors from 1 to 1.5.
        val ToolWheelScaleRange = 1f..1.5f
    }
}
