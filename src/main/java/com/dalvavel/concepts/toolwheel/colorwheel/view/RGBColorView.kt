/*
 * A picker that edits a color through three arc sliders, one each for red, green and blue. Each
 * channel is stored as a 0..1 float. Slider drags arrive in onArcChanged and tapped-value edits
 * arrive through the input callback. Both paths go through changeRed, changeGreen or changeBlue,
 * which update the handle color and the 0..255 label. setPosition lays out the arcs around a
 * center point and must run before the sliders have geometry. open and close scale the view in or
 * out and share a monitor whose callback hides the view.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.view

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import com.dalvavel.concepts.animator.SpringInterpolator
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.extensions.colorToRGB
import com.dalvavel.concepts.extensions.toIntSafe
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.calculateAngles
import com.dalvavel.concepts.view.extensions.AnimatorMonitor
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.isVisible
import com.dalvavel.concepts.view.extensions.showWithScaleAnimation
import com.dalvavel.concepts.view.hideKeyboard
import kotlin.math.roundToInt

class RGBColorView(context: Context, maxRadius: Float) : FrameLayout(context), ArcSliderView.ArcListener {

    private val redSlider = ArcSliderView(context, ArcValueType.Percent)
    private val blueSlider = ArcSliderView(context, ArcValueType.Percent)
    private val greenSlider = ArcSliderView(context, ArcValueType.Percent)
    private val arcRadius = maxRadius
    val outerRadius = maxRadius
    var colorChangeListener: ColorChangeListener? = null

    // Slider percentages run opposite to the channel values, hence the 1 - x conversions.
    override fun onArcChanged(source: ArcSliderView, newValue: Float, incrementalChange: Boolean) {
        if (source == redSlider) {
            changeRed(1f - newValue)
        } else if (source == greenSlider) {
            changeGreen(1f - newValue)
        } else if (source == blueSlider) {
            changeBlue(1f - newValue)
        }
        // The combined color is rebuilt from all three stored channels, and the listener's flag is
        // the inverse of incrementalChange. For example, a red slider at 0.25 stores red 0.75 and
        // reports a red component of 191.
        colorChangeListener?.onColorChanged(
            rgbToColorInt(r = red, g = green, b = blue),
            !incrementalChange
        )
    }

    private var positionSet = false

    /**
     * Channel intensities are in 0..1, so the picker starts at black.
     */
    private var red = 0f; private var green = 0f; private var blue = 0f

    private val monitor = AnimatorMonitor { hidden(true) }

    private val allSliders = listOf(redSlider, greenSlider, blueSlider)

    private val editText: ArcSliderValueInput

    init {
        setClipChildren(false)
        // Each slider gets a centered square 2.5 times the radius, so a radius of 100 gives 250
        // px. Unclipped children can draw outside it.
        val size = (maxRadius * 2.5f).roundToInt()
        this.addView(redSlider, LayoutParams(size, size).apply { gravity = Gravity.CENTER })
        this.addView(greenSlider, LayoutParams(size, size).apply { gravity = Gravity.CENTER })
        this.addView(blueSlider, LayoutParams(size, size).apply { gravity = Gravity.CENTER })

        editText = ArcSliderValueInput(context)
        addView(editText, LayoutParams(labelWidth.roundToInt(), labelHeight.roundToInt()))
        // The numeric input stays hidden until a slider value is tapped.
        editText.hidden(true)

        redSlider.tag = "red"
        blueSlider.tag = "blue"
        greenSlider.tag = "green"

        for (s in allSliders) {
            s.setListener(this)
        }
    }

    fun setPosition(centerX: Int, centerY: Int, containerBounds: Rect) {
        positionSet = true

        val radius = arcRadius.roundToInt()

        // The frame is a square of side 2 × radius around the center. The angles computed against
        // the container are then split into three sets, destructured in red, green, blue order.
        val frame = Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        val globalInfo = calculateAngles(containerBounds, frame)

        val (redAngles, greenAngles, blueAngles) = globalInfo.splitEqual(3, .07f)

        redSlider.setArc(radius.toFloat(), redAngles)
        greenSlider.setArc(radius.toFloat(), greenAngles)
        blueSlider.setArc(radius.toFloat(), blueAngles)

        redSlider.setColors(createRed())
        greenSlider.setColors(createGreen())
        blueSlider.setColors(createBlue())

        // Re-applying the stored channels sets each handle color and label now that the arcs
        // exist.
        changeRed(red)
        changeGreen(green)
        changeBlue(blue)
    }

    /**
     * A null color is ignored. Otherwise channels are set first, then each slider is placed at 1
     * minus its channel.
     */
    fun setSelectedColor(colorInt: Int?) {
        colorInt?.let {
            val rgb = floatArrayOf(0f, 0f, 0f)
            it.colorToRGB(rgb)
            changeRed(rgb[0])
            changeGreen(rgb[1])
            changeBlue(rgb[2])

            redSlider.setPercentage(1f - rgb[0])
            greenSlider.setPercentage(1f - rgb[1])
            blueSlider.setPercentage(1f - rgb[2])
        }
    }

    fun open() {
        // Any slider left in edit mode is reset before showing.
        allSliders.forEach { it.setInEditMode(false) }
        showWithScaleAnimation(true, monitor, SpringInterpolator(), 350L)
    }

    fun close() {
        hideEditText()
        showWithScaleAnimation(false, monitor, SpringInterpolator(), 350L)
    }

    private fun hideEditText() {
        // The keyboard is dismissed only while the input is showing; the input is hidden and edit
        // mode cleared in every case.
        if (editText.isVisible()) context.hideKeyboard(editText)
        editText.hidden(true)
        allSliders.forEach { it.setInEditMode(false) }
    }

    fun setThemeColors(tintColors: TintColors, foregroundColor: Int) {
        val bgColor = tintColors.backgroundColor
        val borderColor = tintColors.borderColor

        redSlider.setThemeColors(bgColor, borderColor, foregroundColor)
        greenSlider.setThemeColors(bgColor, borderColor, foregroundColor)
        blueSlider.setThemeColors(bgColor, borderColor, foregroundColor)

        editText.setThemeColors(tintColors, foregroundColor)
    }

    override fun onCancelValueEdit(source: ArcSliderView) {
        hideEditText()
    }

    override fun onValueTapped(source: ArcSliderView, rect: Rect, valueType: ArcValueType) {
        // Fires a done action on an input that is already open before it is reused for this
        // slider.
        if (editText.isVisible()) editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        source.setInEditMode(true)
        // Any source other than red or green falls through to blue.
        val value = when (source) {
            redSlider -> (255 * red).roundToInt()
            greenSlider -> (255 * green).roundToInt()
            else -> (255 * blue).roundToInt()
        }
        // The tapped rect is in slider coordinates, so the slider's offset is added to place the
        // input in this view. Text that does not parse leaves every channel unchanged, and values
        // are clamped, so 300 becomes 255. The input is closed either way.
        editText.show(Point(rect.left + source.left, rect.top + source.top), value) { v ->
            val value = v.text.toString().toIntSafe()?.coerceIn(0..255)

            if (value != null) {
                if (source == redSlider) {
                    changeRed(1f - (value / 255f), true)
                } else if (source == greenSlider) {
                    changeGreen(1f - (value / 255f), true)
                } else if (source == blueSlider) {
                    changeBlue(1f - (value / 255f), true)

                }
            }

            hideEditText()
        }
    }

    /**
     * The handle shows pure red at this intensity, and the label rounds to 0..255, so 0.5 shows
     * 128.
     */
    private fun changeRed(red: Float, moveHandle: Boolean = false) {
        this.red = red
        redSlider.setHandleColor(rgbToColorInt(r = this.red))
        redSlider.setDisplayValue((255 * red).roundToInt().toString())
        if (moveHandle) redSlider.setPercentage(red, true, false)
    }

    /**
     * Same steps as changeRed, applied to green only.
     */
    private fun changeGreen(green: Float, moveHandle: Boolean = false) {
        this.green = green
        greenSlider.setHandleColor(rgbToColorInt(g = this.green))
        greenSlider.setDisplayValue((255 * green).roundToInt().toString())
        if (moveHandle) greenSlider.setPercentage(green, true, false)
    }

    /**
     * Same steps as changeRed, applied to blue only.
     */
    private fun changeBlue(blue: Float, moveHandle: Boolean = false) {
        this.blue = blue
        blueSlider.setHandleColor(rgbToColorInt(b = this.blue))
        blueSlider.setDisplayValue((255 * blue).roundToInt().toString())
        if (moveHandle) blueSlider.setPercentage(blue, true, false)
    }

    /**
     * Unset channels default to 0, so passing one argument yields a pure single-channel color.
     */
    private fun rgbToColorInt(r: Float = 0f, g: Float = 0f, b: Float = 0f) =
        Color.rgb((r * 255f).roundToInt(), (g * 255f).roundToInt(), (b * 255f).roundToInt())

    /**
     * Slider colors run from full red through half red to black.
     */
    private fun createRed() = listOf(
        rgbToColorInt(r = 1f),
        rgbToColorInt(r = .5f),
        Color.BLACK
    )

    private fun createGreen() = listOf(
        rgbToColorInt(g = 1f),
        rgbToColorInt(g = .5f),
        Color.BLACK
    )

    private fun createBlue() = listOf(
        rgbToColorInt(b = 1f),
        rgbToColorInt(b = .5f),
        Color.BLACK
    )
}
