/*
 * A ConstraintLayout tool bar that inflates its content, adds a brush presets panel as its first
 * child, and sends taps, long taps, scrolls and undo/redo presses to a
 * ToolWheelTouchHandler.Events receiver. State calls from its three view interfaces go down to the
 * button list, the options view or the presets panel. The docking side is changed by rebuilding
 * the horizontal constraints in createLayout and applying them again, with an optional transition.
 * Events stays null until setEvents is called, so touches before that reach no one, and
 * displayString must be assigned before updateToolSlots runs.
 */
package com.dalvavel.concepts.toolwheel.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.TransitionManager
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.ToolValue
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.ToolView
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolBarBrushPresetsView
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolBrushOptionsPresetsView
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolBrushOptionsView
import com.dalvavel.concepts.toolwheel.databinding.ToolbarViewContentBinding
import com.dalvavel.concepts.toolwheel.geometry.angleDegrees
import com.dalvavel.concepts.toolwheel.touch.SlideAction
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.view.extensions.centerPosition
import com.dalvavel.concepts.view.extensions.clearHorz
import com.dalvavel.concepts.view.extensions.isDown
import com.dalvavel.concepts.view.extensions.slideHorizontal
import com.dalvavel.concepts.view.extensions.visible

/**
 * The presets panel can be passed in. By default one is built with the same context, and init
 * sizes it from dimension resources.
 */
class ToolBarView(
    context: Context,
    icons: Map<BrushId, Bitmap>,
    val toolBarBrushPresetsView: ToolBarBrushPresetsView = ToolBarBrushPresetsView(context)
) : ConstraintLayout(context),
    ToolView,
    ToolBrushOptionsView,
    ToolBrushOptionsPresetsView
{

    // The binding is inflated with this view as its root, so the inflated views become direct
    // children that the ConstraintSets below can reference by id.
    private val binding: ToolbarViewContentBinding

    private val sideFlipTransition = AutoTransition().apply { duration = 150L }
    // Null until the first setSide call, so setSide(false) in init always applies a layout,
    // because false != null.
    private var side: Boolean? = null

    private var events: ToolWheelTouchHandler.Events? = null

    // updateToolSlots passes this function down, so calling it before assignment throws
    // UninitializedPropertyAccessException.
    lateinit var displayString: (ToolValue, Boolean) -> String

    // Runs on every down event that reaches dispatchTouchEvent, before any child sees it.
    private var toolBarInteraction: (() -> Unit)? = null

    // These flags gate the undo and redo touch listeners and are set only by setUndoRedoState.
    private var canUndo = false
    private var canRedo = false

    private val undoRedoUnavailableAlpha = 0.28f

    private val panelMargin = 8.dpToPx()

    init {
        binding = ToolbarViewContentBinding.inflate(LayoutInflater.from(context), this)
        toolBarBrushPresetsView.pivotX = 0f
        toolBarBrushPresetsView.pivotY = 0f
        // The panel needs this id so that ConstraintSet connect and clearHorz can address it.
        toolBarBrushPresetsView.setId(R.id.toolbarPresetsView)
        // The panel sits one elevation unit below the tool bar itself.
        toolBarBrushPresetsView.elevation = this.elevation - 1
        this.addView(toolBarBrushPresetsView, 0, LayoutParams(
            resources.getDimensionPixelSize(R.dimen.toolbar_options_panel_content_width),
            resources.getDimensionPixelSize(R.dimen.toolbar_panel_height)
        ))

        (ConstraintSet()
            .apply {
                // Cloning here captures the children present now, including the new panel, whose
                // top is aligned to the options view; its horizontal constraints come from
                // createLayout.
                clone(this@ToolBarView)
                connect(R.id.toolbarPresetsView, ConstraintSet.TOP, R.id.toolbarButtonOptions, ConstraintSet.TOP)
            }
            .applyTo(this))

        // This must run after the panel and its constraint exist, because createLayout clones the
        // layout and clears the panel's horizontal constraints.
        setSide(false)

        binding.toolbarButtonList.setToolIcons(icons)

        // The panel starts hidden without animation, so the first setActiveOption with an option
        // other than None slides it in.
        showPanel(visible = false)

        // The listener returns true for every event, so the button takes the whole gesture even
        // when undo is unavailable. It acts only on ACTION_DOWN, so it fires once per press.
        binding.undoButton.setOnTouchListener{ _, event ->
            if (canUndo && event.action == MotionEvent.ACTION_DOWN) {
                events?.undoChosen()
            }
            true
        }
        binding.redoButton.setOnTouchListener{ _, event ->
            if (canRedo && event.action == MotionEvent.ACTION_DOWN) {
                events?.redoChosen()
            }
            true
        }

        binding.toolbarButtonList.listener = object: ToolBarButtonListView.Listener {
            override fun toolTapped(index: Int) {
                events?.toolSlotChosen(index)
            }

            override fun toolLongTapped(x: Int, y: Int) {
                // x is made relative to the tool bar's horizontal centre: with a width of 400 and
                // x = 250, the drag starts at 50.
                events?.toolBarDragStarted(x - (this@ToolBarView.width / 2), y)
            }
        }

        binding.toolbarButtonOptions.listener = object: ToolBarButtonOptionsView.Listener {
            override fun optionTapped(brushOption: BrushOption) {
                events?.brushOptionChosen(brushOption)
            }
            override fun optionLongTapped(x: Int, y: Int) {
                events?.toolBarDragStarted(x - (this@ToolBarView.width / 2), y)
            }

            override fun optionScrolled(brushOption: BrushOption, scrolledBy: Float, slideAction: SlideAction) {
                events?.brushOptionAdjusted(scrolledBy, slideAction)
            }

            override fun colorTapped() {
                // The position is in parent coordinates (see selectedColorPosition), so the color
                // wheel opens at the selected swatch.
                val pos = selectedColorPosition()
                events?.openColorWheel(pos.x, pos.y)
            }

        }
    }

    fun selectedColorPosition(): Point {
        // The two offsets add the tool bar's own position in its parent. For example, a centre of
        // (20,30) with the options view at (100,0) and the tool bar at (0,500) gives (120,530).
        val pos = binding.toolbarButtonOptions.selectedColor().centerPosition()
        // Convert from the options view's coordinates to the parent's coordinates
        pos.offset(this.left + binding.toolbarButtonOptions.left, this.top + binding.toolbarButtonOptions.top)
        return pos
    }

    override fun angleToCenterOfScreen(w: Int, h: Int): Float {
        // The vector runs from the selected color to the centre of a w by h area, given as (w/2 -
        // x, h/2 - y).
        with(selectedColorPosition()) {
            return angleDegrees(w / 2f - x, h / 2f - y)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The callback only observes the down event and does not change how it is dispatched or
        // what is returned.
        if (ev.isDown()) { toolBarInteraction?.invoke() }
        return super.dispatchTouchEvent(ev)
    }

    fun setSide(onRight: Boolean, animated: Boolean = false) {
        // Nothing happens when the side is unchanged. Calling TransitionManager.go before the
        // constraints are applied lets the transition animate to the new layout.
        if (onRight != side) {
            if (animated) { TransitionManager.go(Scene(this), sideFlipTransition) }
            // The side is stored before the layout is rebuilt because showPanel reads it to pick
            // the slide direction.
            this.side = onRight
            createLayout(onRight).applyTo(this@ToolBarView)

            binding.toolbarButtonList.setSide(onRight)
            binding.toolbarButtonOptions.setSide(onRight)
        }
    }

    override fun setActiveOption(brushOption: BrushOption) {
        // The panel is shown, with animation, for every option except None, which is compared by
        // identity.
        showPanel(visible = brushOption !== BrushOption.None, animated = true)
        binding.toolbarButtonOptions.setActiveOption(brushOption)
        toolBarBrushPresetsView.setBrushOption(brushOption)
    }

    private fun showPanel(visible: Boolean, animated: Boolean = false) {
        // The panel acts only when its visibility really changes, so repeated calls do not restart
        // the slide.
        if (visible != (toolBarBrushPresetsView.visibility == VISIBLE)) {
            if (animated) {
                // Slide in from the side the toolbar is docked on
                val direction = toolBarBrushPresetsView.width / (if (side == true ) -2 else 2)
                toolBarBrushPresetsView.slideHorizontal(visible, direction.toFloat(), 150)
            } else {
                toolBarBrushPresetsView.visible(visible)
            }
        }
    }

    override fun setOptionsStates(sizeEnabled: Boolean, opacityEnabled: Boolean, smoothingEnabled: Boolean) {
        binding.toolbarButtonOptions.setOptionsStates(sizeEnabled, opacityEnabled, smoothingEnabled)
    }

    override fun setStrokeWidth(value: String) {
        binding.toolbarButtonOptions.setStrokeWidth(value)
    }

    override fun setStrokeSmoothing(value: String) {
        binding.toolbarButtonOptions.setStrokeSmoothing(value)
    }

    override fun setStrokeOpacity(value: String) {
        binding.toolbarButtonOptions.setStrokeOpacity(value)
    }

    override fun toolWheelInteraction(method: () -> Unit) { toolBarInteraction = method }

    override fun updateToolSlots(toolSlots: List<ToolBarSlotStateUI>, activeIndex: Int?) {
        binding.toolbarButtonList.updateToolSlots(toolSlots, activeIndex, displayString)
    }

    override fun setThemeColors(colors: TintColors, darkBackground: Boolean) {
        binding.toolbarButtonList.setSlotBackground(
            colors.backgroundColor,
            borderColor = colors.borderColor,
            useLightText = darkBackground
        )

        binding.toolbarButtonOptions.setThemeColors(colors.borderColor, darkBackground)
        toolBarBrushPresetsView.setThemeColors(colors, lightMode = !darkBackground)
    }

    fun setEvents(newEvents: ToolWheelTouchHandler.Events) {
        events = newEvents
    }

    fun showBrushOptions(visible: Boolean) {
        binding.toolbarButtonOptions.visible(visible)
    }

    fun optionsHeight(): Int {
        // The view is measured on its own with AT_MOST 2000 on both axes, so the result does not
        // wait for a layout pass. The cast assumes ConstraintLayout params.
        binding.toolbarButtonOptions.measure(
            MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST)
        )
        val params = (binding.toolbarButtonOptions.layoutParams as LayoutParams)
        // The top margin is added so the caller gets the full space the options take.
        return binding.toolbarButtonOptions.measuredHeight + params.topMargin
    }

    override fun setActiveColor(color: Int) {
        binding.toolbarButtonOptions.setActiveColor(color)
    }

    override fun setUndoRedoState(undo: Boolean, redo: Boolean) {
        this.canUndo = undo
        this.canRedo = redo
        // Alpha and the touch flags are set together. An unavailable action is drawn at 0.28
        // alpha, and its button ignores presses.
        binding.undoButton.alpha = if (undo) 1f else undoRedoUnavailableAlpha
        binding.redoButton.alpha = if (redo) 1f else undoRedoUnavailableAlpha
    }

    // region ToolBrushOptionsPresetsView
    override fun startSliderMove() {
        // The calls in this region pass straight to the presets panel without change.
        toolBarBrushPresetsView.startSliderMove()
    }
    override fun setSliderPosition(position: Float?) {
        toolBarBrushPresetsView.setSliderPosition(position)
    }
    override fun setSliderMarkers(markers: List<Float>) {
        toolBarBrushPresetsView.setSliderMarkers(markers)
    }
    override fun moveSliderBy(percentageBy: Float) {
        toolBarBrushPresetsView.moveSliderBy(percentageBy)
    }
    override fun endSliderMove() {
        toolBarBrushPresetsView.endSliderMove()
    }
    override fun setPresetValues(values: List<String>) {
        toolBarBrushPresetsView.setPresetValues(values)
    }
    override fun setPresetValue(position: Int, value: String) {
        toolBarBrushPresetsView.setPresetValue(position, value)
    }
    override fun setPresetSelected(position: Int?) {
        toolBarBrushPresetsView.setPresetSelected(position)
    }
    override fun showPresetInTextEntryMode(position: Int) {
        toolBarBrushPresetsView.showPresetInTextEntryMode(position)
    }
    override fun clearPresetInTextEntryMode() {
        toolBarBrushPresetsView.clearPresetInTextEntryMode()
    }
    // endregion

    private fun createLayout(right: Boolean) =
        ConstraintSet()
            .apply {
                // Cloning keeps the vertical constraints. clearHorz drops the horizontal links of
                // the listed ids so that links from the other side do not remain.
                clone(this@ToolBarView)
                clearHorz(
                    R.id.toolbarPresetsView, R.id.scrollView, R.id.toolbarButtonOptions,
                    R.id.undoButton, R.id.redoButton, R.id.controlsContainer
                )
                (if (right) {
                    // Docked right, the chain runs inward from the parent's end: scroll view, then
                    // options, then the panel after panelMargin, with redo outermost and undo next
                    // to it.
                    connect(R.id.scrollView, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(R.id.toolbarButtonOptions, ConstraintSet.END, R.id.scrollView, ConstraintSet.START)
                    connect(R.id.toolbarPresetsView, ConstraintSet.END, R.id.toolbarButtonOptions, ConstraintSet.START, panelMargin)

                    connect(R.id.redoButton, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(R.id.undoButton, ConstraintSet.END, R.id.redoButton, ConstraintSet.START)
                    connect(R.id.controlsContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                } else {
                    // Docked left, the chain mirrors the right-side one from the parent's start,
                    // with undo outermost and redo after it.
                    connect(
                        R.id.scrollView,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    connect(
                        R.id.toolbarButtonOptions,
                        ConstraintSet.START,
                        R.id.scrollView,
                        ConstraintSet.END
                    )
                    connect(
                        R.id.toolbarPresetsView,
                        ConstraintSet.START,
                        R.id.toolbarButtonOptions,
                        ConstraintSet.END,
                        panelMargin
                    )

                    connect(R.id.undoButton, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(R.id.redoButton, ConstraintSet.START, R.id.undoButton, ConstraintSet.END)
                    connect(R.id.controlsContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

                })
            }
}
