/*
 * A toolbar panel of preset buttons and a slider for one brush option, which forwards user input
 * to a BrushOptionsPresetListener. In init each button gets its own gesture detector and done
 * action. The controller pushes state back through the ToolBrushOptionsPresetsView methods.
 * listener, tintColors and brushOptionsInteraction are lateinit, so they must be set before input
 * arrives or setBrushOption runs.
 */
package com.dalvavel.concepts.toolwheel.brushoptions.view

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.isLeft
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.drawable.RoundRectColorDrawable
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.ToolWheelPositioning
import com.dalvavel.concepts.toolwheel.databinding.ToolbarBrushPresetsContentBinding
import com.dalvavel.concepts.utility.oneEntryChanged
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.showKeyboard
import com.dalvavel.concepts.view.extensions.animateSwapChildren
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.isDown
import com.dalvavel.concepts.view.extensions.setDrawableTint

class ToolBarBrushPresetsView(context: Context) : FrameLayout(context), ToolWheelPositioning,
    ToolBrushOptionsPresetsView {
    private val binding: ToolbarBrushPresetsContentBinding =
        ToolbarBrushPresetsContentBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var listener: BrushOptionsPresetListener
    private lateinit var tintColors: TintColors
    private val position = Point()
    private var leftHanded: Boolean? = null
    /**
     * Holds the last list passed to setPresetValues, which is compared with the next list to
     * decide whether to animate.
     */
    private var previousValues: List<String> = listOf("", "", "", "")
    lateinit var brushOptionsInteraction: () -> Unit
    private val radius: Float =
        context.resources.getDimension(R.dimen.toolbar_options_panel_corner_radius)

    init {
        binding.controlsContainer.isClickable = true

        // The callbacks capture the button itself, and its index is looked up again with indexOf
        // when a callback fires.
        presetButtons.forEach { button ->
            val touchDetector = BrushPresetsTouchDetector(
                context,
                { presetTapped(button) },
                { presetLongTapped(button) },
            )

            // The detector returns true from onDown, so the button consumes the whole gesture.
            button.setOnTouchListener { _, event ->
                touchDetector.onTouchEvent(event)
            }

            button.setDoneAction(
                { value ->
                    presetValueSet(button, value)
                },
                {
                    // A blank entry leaves text entry mode and hides the keyboard without
                    // notifying the listener.
                    clearPresetInTextEntryMode()
                },
            )
        }
    }

    /**
     * Rebuilt from the container's children on every access. A child that is not a
     * BrushPresetButton makes the cast throw.
     */
    private val presetButtons: List<BrushPresetButton>
        get() = binding.presetsContainer.children().map { it as BrushPresetButton }

    fun setListener(listener: BrushOptionsPresetListener) {
        this.listener = listener

        binding.slider.setChangeListener(listener)
    }

    /**
     * Every down anywhere in the panel triggers brushOptionsInteraction before the children get
     * it. Calling super keeps normal interception.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.isDown()) {
            brushOptionsInteraction()
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * When oneEntryChanged reports a change, the children are animated first. values needs at
     * least one entry per button, because values[index] is read for each button.
     */
    override fun setPresetValues(values: List<String>) {
        if (previousValues.oneEntryChanged(values)) {
            values.animateSwapChildren(previousValues, binding.presetsContainer)
        }

        presetButtons.forEachIndexed { index, presetButton ->
            presetButton.setValue(values[index])
        }

        previousValues = values
    }

    override fun setPresetValue(index: Int, value: String) {
        presetButtons[index].setValue(value)
    }

    /**
     * A null index deselects every button, and so does an index outside the button range.
     */
    override fun setPresetSelected(index: Int?) {
        presetButtons.forEachIndexed { i, button ->
            button.isSelected = index != null && index == i
        }

        invalidate()
    }

    /**
     * A null percent hides the handle and sets it to 0.
     */
    override fun setSliderPosition(percent: Float?) {
        binding.slider.showHandle(percent != null)
        binding.slider.setHandlePosition(0, percent ?: 0f)
    }

    override fun setSliderMarkers(percentages: List<Float>) {
        binding.slider.setDividers(percentages)
    }

    override fun positionChanged(
        x: Int,
        y: Int,
        nearestCorner: LayoutData.Corner,
        corner: LayoutData.Corner?,
    ) {
        // The position is stored on every call, before the side check can return.
        position.set(x, y)

        val swapEdges = nearestCorner.isLeft()

        // The flag always holds the negation of the last side seen, so calls from the same side
        // return early and it changes only when the side flips: left gives false, left again is
        // skipped, right gives true.
        leftHanded?.let {
            if (it != swapEdges) {
                return
            }
        }

        leftHanded = !swapEdges
    }

    /**
     * Only the matching button gets the field and the keyboard, and the others go back to showing
     * their labels.
     */
    override fun showPresetInTextEntryMode(index: Int) {
        presetButtons.forEachIndexed { i, button ->
            val isEditing = index == i
            button.setEditing(isEditing)

            if (isEditing) {
                context.showKeyboard(button.editText())
            }
        }
    }

    override fun clearPresetInTextEntryMode() {
        presetButtons.forEach { it.setEditing(false) }

        context.hideKeyboard(this)
    }

    private fun presetTapped(preset: View) {
        val index = presetButtons.indexOf(preset)
        listener.presetActivated(index)
    }

    /**
     * Activation is sent before the text entry request, so the listener selects the preset before
     * it is edited.
     */
    private fun presetLongTapped(preset: View) = true.also {
        val index = presetButtons.indexOf(preset)
        listener.presetActivated(index)
        listener.presetInTextEntryMode(index)
    }

    private fun presetValueSet(button: BrushPresetButton, value: String) {
        val index = presetButtons.indexOf(button)
        listener.presetValueEntered(index, value)

        button.clearFocus()
    }

    override fun startSliderMove() {
        binding.slider.startSliderMove()
    }

    override fun endSliderMove() {
        binding.slider.endSliderMove()
    }

    override fun moveSliderBy(percentageBy: Float) {
        binding.slider.moveSliderBy(percentageBy)
    }

    /**
     * Must run before setBrushOption, which reads tintColors.
     */
    fun setThemeColors(tintColors: TintColors, lightMode: Boolean) {
        this.tintColors = tintColors

        binding.controlsContainer.background =
            RoundRectColorDrawable(tintColors.borderColor.alpha(243), radius)

        presetButtons.forEach { presetButton ->
            presetButton.setThemeColors(lightMode, tintColors.foregroundColor, tintColors.subduedTextColor)
        }

        binding.propertyLabel.setTextColor(tintColors.foregroundColor)
        binding.propertyLabel.setDrawableTint(tintColors.foregroundColor)
        binding.slider.setThemeColors(lightMode)
    }

    fun setBrushOption(brushOption: BrushOption) {
        // None leaves the current title and icon in place rather than clearing them.
        val titleResId = when (brushOption) {
            BrushOption.Size -> R.string.brush_option_title_size
            BrushOption.Opacity -> R.string.brush_option_title_opacity
            BrushOption.Smoothing -> R.string.brush_option_title_smoothing
            BrushOption.None -> null
        }

        val drawableResId = when (brushOption) {
            BrushOption.Size -> R.drawable.ic_preset_size
            BrushOption.Opacity -> R.drawable.ic_preset_opacity
            BrushOption.Smoothing -> R.drawable.ic_preset_smoothing
            BrushOption.None -> null
        }

        titleResId?.let { binding.propertyLabel.setText(it) }
        drawableResId?.let { binding.propertyLabel.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }

        // This tints the icon set above; None skips it because no icon was set.
        if (brushOption != BrushOption.None) {
            binding.propertyLabel.setDrawableTint(tintColors.foregroundColor)
        }
    }
}
