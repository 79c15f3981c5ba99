/*
 * Shows the tool wheel's brush presets: a row of preset buttons, a slider and a title label, drawn
 * over a BrushOptionsDrawable background. Callers push state in through the interface setters, and
 * the view reports taps, long taps, typed values and slider changes to the
 * BrushOptionsPresetListener given to setListener. Pen hover over a ring around the centre
 * highlights an option in the drawable. setListener and brushOptionsInteraction must be assigned
 * before the user touches the view. positionChanged should run before setActiveOption so that the
 * controls are placed on the right side.
 */
package com.dalvavel.concepts.toolwheel.brushoptions.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.isLeft
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.ToolWheelPositioning
import com.dalvavel.concepts.toolwheel.databinding.ToolwheelBrushPresetsContentBinding
import com.dalvavel.concepts.toolwheel.drawable.BrushOptionsDrawable
import com.dalvavel.concepts.toolwheel.geometry.angle
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning
import com.dalvavel.concepts.utility.oneEntryChanged
import com.dalvavel.concepts.view.extensions.animateSwapChildren
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.isDown
import com.dalvavel.concepts.view.extensions.scale
import com.dalvavel.concepts.view.extensions.setDrawableTint
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.showKeyboard
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.ranges.ClosedRange

class ToolWheelBrushPresetsView(
        context: Context,
        private val optionsDrawable: BrushOptionsDrawable,
        private val optionsPositioning: OptionsPositioning,
        private val cornerable: Boolean = true
): FrameLayout(context), ToolWheelPositioning, ToolBrushOptionsView,
   ToolBrushOptionsPresetsView {

    /**
     * The last list passed to setPresetValues, compared with the next list to decide whether to
     * animate a reorder.
     */
    private var previousValues: List<String> = listOf("", "", "", "")
    private val position = Point()

    /** The last user set brush option - ie the large title on the presets view */
    private var brushOption = BrushOption.None

    /**
     * Duration in milliseconds of both the grow and the shrink scale animations.
     */
    private val revealToolWheelMiddleDuration = 200L
    /**
     * Only one scale animation runs at a time: each animate call cancels this one before replacing
     * it.
     */
    private var animator: ValueAnimator? = null

    /**
     * Kept so setActiveOption can tint a newly set label icon. It stays 0 until setThemeColors is
     * called.
     */
    private var foregroundColor: Int = 0

    /**
     * Invoked on every touch down, including downs that go on to child views; it is lateinit, so
     * the first touch fails if it is unassigned.
     */
    lateinit var brushOptionsInteraction: () -> Unit

    /**
     * Doubled in setActiveOption so the slider controls clear the full wheel width.
     */
    private val optionsRadius = resources.getDimensionPixelSize(R.dimen.options_wheel_size) / 2

    private lateinit var listener: BrushOptionsPresetListener
    /**
     * Distances from the view centre that select an option on hover; a distance inside the inner
     * radius or beyond the outer radius selects None.
     */
    private val hoverRange = optionsPositioning.selectedColorRadius..optionsPositioning.radius

    /**
     * Null until the first positionChanged call.
     */
    private var leftHanded: Boolean? = null
    private var hideScale: ClosedRange<Float>? = null

    /**
     * Inflated straight into this FrameLayout, so the binding's views are its children.
     */
    private val binding = ToolwheelBrushPresetsContentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Rebuilt from the container's children on every access, so indices follow the current child
     * order, including any reorder by animateSwapChildren. Every child must be a BrushPresetButton
     * or the cast throws.
     */
    private val presetButtons: List<BrushPresetButton>
        get() = binding.presetsContainer.children().map { it as BrushPresetButton }

    init {
        // Controls stay hidden until setActiveOption receives an option other than None. Being
        // clickable, they absorb taps instead of passing them through.
        binding.controlsContainer.visibility = View.GONE
        binding.controlsContainer.isClickable = true

        // Each button gets its own detector. The touch listener returns the detector's result, so
        // the detector decides whether the event is consumed.
        presetButtons.forEach { button ->
            val detector = BrushPresetsTouchDetector(
                    context, { presetTapped(button) }, { presetLongTapped(button) })
            button.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
            }
            // Confirming a value reports it for this button, and cancelling leaves text entry on
            // every button.
            button.setDoneAction(
                    { value -> presetValueSet(button, value) },
                    { clearPresetInTextEntryMode() })
        }

        background = optionsDrawable
    }

    /**
     * Scales from half of toScale up to toScale, decelerating over 200 ms. For example, toScale 1
     * runs 0.5 to 1. The view is unhidden as soon as the animation starts, and alpha is reset in
     * case it was faded.
     */
    fun animateGrow(toScale: Float) {
        hideScale = toScale / 2f..toScale
        alpha = 1f
        animator?.cancel()
        animator = ValueAnimator.ofFloat(hideScale!!.start, hideScale!!.endInclusive).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                this@ToolWheelBrushPresetsView.scale(it.animatedValue as Float)
            }
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    this@ToolWheelBrushPresetsView.hidden(false)
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            duration = revealToolWheelMiddleDuration
            startDelay = 0
            start()
        }
    }

    /**
     * Waits 600 ms, then scales from fromScale to 0 and hides the view when the animation ends. A
     * call to animateGrow during the delay cancels this animation first.
     */
    fun animateShrink(fromScale: Float) {
        hideScale = fromScale / 2f..fromScale
        animator?.cancel()
        animator = ValueAnimator.ofFloat(fromScale, 0f).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                this@ToolWheelBrushPresetsView.scale(it.animatedValue as Float)
            }
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    this@ToolWheelBrushPresetsView.hidden(true)
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            duration = revealToolWheelMiddleDuration
            startDelay = 600
            start()
        }
    }

    /**
     * The same listener also receives the slider's change callbacks. It must be set before any
     * preset is tapped, because listener is lateinit.
     */
    fun setListener(listener: BrushOptionsPresetListener) {
        this.listener = listener
        binding.slider.setChangeListener(listener)
    }

    /**
     * Only observes: after notifying on a down, it returns the default decision so children still
     * receive the gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.isDown()) {
            brushOptionsInteraction.invoke()
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * values needs at least as many entries as there are buttons. The swap animation runs first,
     * so the values below go to buttons in their new order.
     */
    override fun setPresetValues(values: List<String>) {
        if (previousValues.oneEntryChanged(values)) {
            values.animateSwapChildren(previousValues, binding.presetsContainer)
        }
        presetButtons.forEachIndexed { index: Int, button: BrushPresetButton ->
            button.setValue(values[index])
        }
        previousValues = values
    }

    override fun setPresetValue(index: Int, value: String) {
        // index must be within the current button count.
        presetButtons[index].setValue(value)
    }

    /**
     * Null deselects every button. Any index outside the range has the same effect.
     */
    override fun setPresetSelected(index: Int?) {
        presetButtons.forEachIndexed { buttonIndex: Int, button: BrushPresetButton ->
            button.isSelected = index != null && index == buttonIndex
        }
        invalidate()
    }

    /**
     * A null percent hides handle 0 but still parks it at 0.
     */
    override fun setSliderPosition(percent: Float?) {
        binding.slider.showHandle(percent != null)
        binding.slider.setHandlePosition(0, percent ?: 0f)
    }

    override fun setSliderMarkers(percentages: List<Float>) {
        binding.slider.setDividers(percentages)
    }

    /**
     * When cornerable is false, the drawable always receives a null corner.
     */
    override fun positionChanged(x: Int, y: Int, nearestCorner: LayoutData.Corner,
            corner: LayoutData.Corner?) {
        position.set(x, y)
        optionsDrawable.positionChanged(x, y, nearestCorner, if (!cornerable) {
            null
        } else {
            corner
        })

        val isLeft = nearestCorner.isLeft()
        // Both branches set leftHanded to the opposite of isLeft, and the other case already holds
        // that value. For example, a left nearest corner gives leftHanded false. The margins
        // change only on the next setActiveOption call with a different option.
        if (leftHanded == null || (leftHanded == isLeft)) {
            leftHanded = !isLeft
        }
    }

    /** Change brush option using pen detection. */
    override fun onHoverEvent(event: MotionEvent): Boolean {
        val dx = event.x - (width / 2)
        val dy = event.y - (height / 2)

        // Euclidean distance from the centre: dx 30, dy 40 gives 50.
        val distance = sqrt((dx * dx).toDouble() + dy * dy)
        // A hover exit always clears the highlight, wherever the pointer was.
        val option = if (event.action != MotionEvent.ACTION_HOVER_EXIT && hoverRange.contains(distance)) {
            optionsPositioning.brushOptionAt(angle(dx.roundToInt(), dy.roundToInt()), BrushOption.None)
        } else {
            BrushOption.None
        }

        optionsDrawable.setHoveredOption(option)

        return super.onHoverEvent(event)
    }

    override fun setActiveOption(brushOption: BrushOption) {
        // Repeating the current option returns early, so the margins are not recomputed even if
        // the handedness has changed.
        if (this.brushOption == brushOption) return

        this.brushOption = brushOption
        val titleResource = when (brushOption) {
            BrushOption.Size -> R.string.brush_option_title_size
            BrushOption.Opacity -> R.string.brush_option_title_opacity
            BrushOption.Smoothing -> R.string.brush_option_title_smoothing
            BrushOption.None -> null
        }

        val iconResource = when (brushOption) {
            BrushOption.Size -> R.drawable.ic_preset_size
            BrushOption.Opacity -> R.drawable.ic_preset_opacity
            BrushOption.Smoothing -> R.drawable.ic_preset_smoothing
            BrushOption.None -> null
        }

        // With None both resources are null, so the label keeps its previous icon and text while
        // the controls are hidden.
        iconResource?.let {
            binding.propertyLabel.setCompoundDrawablesWithIntrinsicBounds(it,
                    0, 0, 0)
        }

        titleResource?.let {
            binding.propertyLabel.setText(it)
        }

        // A newly set compound drawable is untinted, so the stored theme colour is applied again.
        binding.propertyLabel.setDrawableTint(foregroundColor)
        this.optionsDrawable.setActiveOption(this.brushOption)
        presetButtons.forEach { button ->
            button.setBrushOption(brushOption)
        }

        when (this.brushOption) {
            BrushOption.None -> {
                binding.controlsContainer.visibility = View.GONE
            }
            else -> {
                // position on the left or the right depending on the quadrant being used
                (binding.controlsContainer.layoutParams as LayoutParams).apply {
                    // The margin equals the full wheel size, pushing the controls to the side away
                    // from the wheel. For example, a 200 px wheel gives optionsRadius 100 and a
                    // 200 px margin.
                    if (leftHanded == true) {
                        leftMargin = 0
                        rightMargin = optionsRadius * 2
                    } else {
                        leftMargin = optionsRadius * 2
                        rightMargin = 0
                    }
                }
                binding.controlsContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the matching button enters editing mode and receives the keyboard. An index outside the
     * range turns editing off everywhere and shows no keyboard.
     */
    override fun showPresetInTextEntryMode(index: Int) {
        presetButtons.forEachIndexed { buttonIndex: Int, button: BrushPresetButton ->
            val show = index == buttonIndex
            button.setEditing(show)

            if (show) {
                context.showKeyboard(button.editText())
            }
        }
    }

    /**
     * Editing is turned off on every button and the keyboard is hidden, whichever button was in
     * editing mode.
     */
    override fun clearPresetInTextEntryMode() {
        presetButtons.forEachIndexed { _: Int, button: BrushPresetButton ->
            button.setEditing(false)
        }
        context.hideKeyboard(this)
    }

    override fun setOptionsStates(sizeEnabled: Boolean, opacityEnabled: Boolean,
                                  smoothingEnabled: Boolean) {
        optionsDrawable.setOptionsStates(sizeEnabled, opacityEnabled, smoothingEnabled)
    }

    /**
     * The stroke setters only store the value strings on the drawable, which uses them for
     * drawing.
     */
    override fun setStrokeWidth(width: String) {
        optionsDrawable.strokeWidth = width
    }

    override fun setStrokeSmoothing(smoothing: String) {
        optionsDrawable.strokeSmoothing = smoothing
    }

    override fun setStrokeOpacity(opacity: String) {
        optionsDrawable.strokeOpacity = opacity
    }

    /**
     * The index comes from the buttons' current order.
     */
    private fun presetTapped(preset: BrushPresetButton) {
        listener.presetActivated(presetButtons.indexOf(preset))
    }

    /**
     * A long tap activates the preset first, then asks the listener for text entry. Returning true
     * reports the long tap as handled.
     */
    private fun presetLongTapped(preset: BrushPresetButton): Boolean {
        val index = presetButtons.indexOf(preset)
        listener.presetActivated(index)
        listener.presetInTextEntryMode(index)
        return true
    }

    private fun presetValueSet(button: BrushPresetButton, value: String) {
        val index = presetButtons.indexOf(button)
        listener.presetValueEntered(index, value)
        // Dropping focus ends the edit field's focus once the value is reported.
        button.clearFocus()
    }

    /**
     * The three slider methods delegate directly to the slider.
     */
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
     * Set theme colors
     */
    fun setThemeColors(tintColors: TintColors, lightMode: Boolean) {
        // Stored for later tints of the label icon in setActiveOption.
        foregroundColor = tintColors.foregroundColor
        optionsDrawable.setThemeColors(tintColors.borderColor, tintColors.foregroundColor, lightMode)
        presetButtons.forEach {
            it.setThemeColors(lightMode, tintColors.foregroundColor, tintColors.subduedTextColor)
        }
        binding.propertyLabel.setTextColor(tintColors.foregroundColor)
        binding.propertyLabel.setDrawableTint(tintColors.foregroundColor)
        binding.slider.setThemeColors(lightMode)
    }


}
