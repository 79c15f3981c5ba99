/*
 * Runs an HSL color picker made of three arc sliders, hue on an inner arc and saturation and
 * lightness sharing an outer arc. A slider drag or a typed value updates the stored hue,
 * saturation and lightness, recolors the slider handles and gradients, and reports the combined
 * color to colorChangeListener. setPosition must run before the saturation and lightness gradients
 * or handle positions change, because the positionSet flag gates that work. colorLookup maps each
 * produced color back to its exact HSL floats, so reselecting the color does not drift through the
 * rounding of an integer color.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.view

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import com.dalvavel.concepts.animator.SpringInterpolator
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.extensions.toIntSafe
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.calculateAngles
import com.dalvavel.concepts.view.extensions.AnimatorMonitor
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.isVisible
import com.dalvavel.concepts.view.extensions.showWithScaleAnimation
import com.dalvavel.concepts.view.hideKeyboard
import kotlin.math.abs
import kotlin.math.roundToInt

class HSLColorView(
    context: Context,
    maxInnerRadius: Float,
    maxOuterRadius: Float
) : FrameLayout(context), ArcSliderView.ArcListener {

    var colorChangeListener: ColorChangeListener? = null

    private val hueSlider = ArcSliderView(context, ArcValueType.Angle)
    private val saturationSlider = ArcSliderView(context, ArcValueType.Percent)
    private val lightnessSlider = ArcSliderView(context, ArcValueType.Percent)

    private val hueRadius = maxInnerRadius
    private val saturationRadius = maxOuterRadius
    private val lightnessRadius = maxOuterRadius
    /**
     * Must be declared before colorList, because colorList's initializer calls fillFloatArray, and
     * property initializers run in declaration order.
     */
    private val tempFloatArray = floatArrayOf(0f, 0f, 0f)

    val outerRadius = maxOuterRadius

    private val allSliders: List<ArcSliderView>
    private val editText: ArcSliderValueInput
    private var hue: Float = 0f
    private var saturation: Float = 0f
    private var lightness: Float = 0f
    private var positionSet = false

    // Remembers the exact HSL values behind each produced color, so reselecting it restores them
    private val colorLookup = HashMap<Int, FloatArray>()

    private val colorIncrements = 10
    /**
     * (0..36) yields 37 steps mapped to 360, 350 … 0, then to hue 360 - it, so the list runs from
     * hue 0 up to 360 in steps of 10, at full saturation and half lightness.
     */
    private val colorList = (0..360 / colorIncrements)
        .map { 360 - it * colorIncrements }
        .map {
            ColorUtils.HSLToColor(
                fillFloatArray(
                    360f - it,
                    1f,
                    0.5f
                )
            )
        }

    private val monitor = AnimatorMonitor { hidden(true) }

    init {
        // Allows the sliders to draw outside this layout's bounds.
        clipChildren = false
        // Each slider gets a centered square 2.5 times its radius on a side, so all arcs share one
        // center.
        addView(
            hueSlider,
            FrameLayout.LayoutParams(
                (2.5f * hueRadius).roundToInt(),
                (2.5f * hueRadius).roundToInt()
            ).apply {
                gravity = Gravity.CENTER
            })

        addView(
            saturationSlider,
            LayoutParams(
                (2.5f * saturationRadius).roundToInt(),
                (2.5f * saturationRadius).roundToInt()
            ).apply {
                gravity = Gravity.CENTER
            })

        addView(
            lightnessSlider,
            LayoutParams(
                (2.5f * lightnessRadius).roundToInt(),
                (2.5f * lightnessRadius).roundToInt()
            ).apply {
                gravity = Gravity.CENTER
            })

        allSliders = listOf(hueSlider, saturationSlider, lightnessSlider)
        editText = ArcSliderValueInput(context).also {
            addView(
                it,
                LayoutParams(labelWidth.roundToInt(), labelHeight.roundToInt())
            )
            it.hidden(true)
        }

        hueSlider.tag = "hue"
        saturationSlider.tag = "saturation"
        lightnessSlider.tag = "lightness"
        hueSlider.setListener(this)
        saturationSlider.setListener(this)
        lightnessSlider.setListener(this)
    }

    fun setPosition(centerX: Int, centerY: Int, containerBounds: Rect) {
        positionSet = true

        // The saturation and lightness arcs have the same radius, so one angle range is computed
        // for that outer ring and then divided between them.
        val staticWheelRadius = saturationRadius.roundToInt()
        val staticWheelAngles = calculateAngles(
            containerBounds,
            Rect(
                centerX - staticWheelRadius, centerY - staticWheelRadius,
                centerX + staticWheelRadius, centerY + staticWheelRadius
            )
        )

        val hueRadius = hueRadius.roundToInt()
        val hueArcAngles = calculateAngles(
            containerBounds,
            Rect(
                centerX - hueRadius, centerY - hueRadius,
                centerX + hueRadius, centerY + hueRadius
            )
        )
        hueSlider.setArc(hueRadius.toFloat(), hueArcAngles)
        hueSlider.setColors(colorList)

        // When the outer ring is almost unobstructed (sweep above 350 degrees after rounding), it
        // is split with a smaller gap, and the remainder is split again at 0.9. Only the first
        // part of that second split goes to lightness. Otherwise a single split with a 1/6 gap is
        // used.
        val (saturationAngles, lightnessAngles) = if (abs(staticWheelAngles.sweep.roundToInt()) > 350) {
            val first = staticWheelAngles.split(1f / 3f, 1f / 18f)
            val second = first.second.split(0.9f, 0f)
            Pair(first.first, second.first)
        } else {
            staticWheelAngles.split(1f / 3f, 1f / 6f)
        }

        saturationSlider.setArc(
            saturationRadius,
            saturationAngles
        )
        lightnessSlider.setArc(
            lightnessRadius,
            lightnessAngles
        )

        // Reapplies the current hue now that positionSet is true, so the saturation and lightness
        // gradients are built for the new arcs.
        changeHue(hue)
    }

    /**
     * A null color leaves everything unchanged.
     */
    fun setSelectedColor(colorInt: Int?) {
        colorInt?.let {
            val hsl = floatArrayOf(0f, 0f, 0f)
            colorInt.colorToHSL(hsl)
            changeHue(hsl[0])
            changeSaturation(hsl[1])
            changeLightness(hsl[2])
            hueSlider.setPercentage(hsl[0] / 360f)
            // The saturation and lightness sliders run inverted, with position 0 meaning full
            // value. For example, saturation 0.8 becomes slider position 0.2.
            saturationSlider.setPercentage(1 - hsl[1])
            lightnessSlider.setPercentage(1 - hsl[2])
        }
    }

    private fun Int.colorToHSL(hsl: FloatArray) {
        // Prefers the remembered exact floats. copyInto returns its destination, so the elvis
        // operator falls back to ColorUtils only when the color has no entry.
        colorLookup[this]?.copyInto(hsl) ?: ColorUtils.colorToHSL(this, hsl)
    }

    fun open() {
        allSliders.forEach { it.setInEditMode(false) }
        showWithScaleAnimation(
            show = true,
            monitor = monitor,
            interpolator = SpringInterpolator(),
            duration = 350
        )
    }

    fun close() {
        hideEditText()
        showWithScaleAnimation(
            show = false,
            monitor = monitor,
            interpolator = SpringInterpolator(),
            duration = 350
        )
        // Records the color that is current at close, so reopening with this color restores its
        // exact HSL.
        val colorInt = hslToColorInt()
        colorLookup[colorInt] = floatArrayOf(hue, saturation, lightness)
    }

    private fun hideEditText() {
        // The keyboard is only dismissed when the editor is showing. The editor is hidden and the
        // sliders leave edit mode in either case.
        if (editText.isVisible()) {
            context.hideKeyboard(editText)
        }
        editText.hidden(true)
        allSliders.forEach { it.setInEditMode(false) }
    }

    fun setThemeColors(tintColors: TintColors, foregroundColor: Int) {
        val backgroundColor = tintColors.backgroundColor
        val borderColor = tintColors.borderColor

        hueSlider.setThemeColors(backgroundColor, borderColor, foregroundColor)
        lightnessSlider.setThemeColors(backgroundColor, borderColor, foregroundColor)
        saturationSlider.setThemeColors(backgroundColor, borderColor, foregroundColor)
        editText.setThemeColors(tintColors, foregroundColor)
    }

    override fun onArcChanged(source: ArcSliderView, newValue: Float, incrementalChange: Boolean) {
        if (source == hueSlider) {
            // Slider values are fractions from 0 to 1. Hue scales to degrees, for example 0.25
            // becomes 90. Saturation and lightness are inverted, for example 0.25 becomes 0.75.
            changeHue(newValue * 360)
        } else if (source == saturationSlider) {
            changeSaturation(1f - newValue)
        } else if (source == lightnessSlider) {
            changeLightness(1f - newValue)
        }

        val colorInt = hslToColorInt()
        colorLookup[colorInt] = floatArrayOf(hue, saturation, lightness)

        // The second argument is true only for a non-incremental change.
        colorChangeListener?.onColorChanged(colorInt, !incrementalChange)
    }

    override fun onCancelValueEdit(source: ArcSliderView) {
        hideEditText()
    }

    override fun onValueTapped(source: ArcSliderView, rect: Rect, valueType: ArcValueType) {
        editText.apply {
            // An editor that is already open is committed through the done action before another
            // value is edited.
            if (isVisible()) {
                onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
        }
        source.setInEditMode(true)
        // Seeds the editor with an integer, either hue in degrees or saturation and lightness as
        // percentages, for example lightness 0.456 shows as 46.
        val value = when {
            source == hueSlider -> hue.roundToInt()
            source == lightnessSlider -> (100f * lightness).roundToInt()
            else -> (100f * saturation).roundToInt()
        }

        editText.show(
            Point(rect.left + source.left, rect.top + source.top),
            value
        ) {
            // Text that does not parse is ignored. Parsed values are clamped, so typing 150 for
            // lightness gives 100, which becomes 1.0. Passing true moves the handle to the typed
            // value.
            it.text.toString().toIntSafe()?.let { newValue ->
                when {
                    source == hueSlider -> changeHue(newValue.coerceIn(0..360).toFloat(), true)
                    source == lightnessSlider -> changeLightness(
                        newValue.coerceIn(0..100).toFloat() / 100f,
                        true
                    )
                    source == saturationSlider -> changeSaturation(
                        newValue.coerceIn(0..100).toFloat() / 100f,
                        true
                    )
                    else -> {
                    }
                }
            }
            hideEditText()
        }
    }

    private fun changeHue(hue: Float, moveHandle: Boolean = false) {
        this.hue = hue.coerceIn(0f..360f)
        // The hue handle shows the pure hue. The saturation handle keeps the current saturation at
        // mid lightness. The lightness handle keeps the current lightness at full saturation.
        hueSlider.setHandleColor(hslToColorInt(saturation = 1f, lightness = 0.5f))
        saturationSlider.setHandleColor(hslToColorInt(lightness = 0.5f))
        lightnessSlider.setHandleColor(hslToColorInt(saturation = 1f))
        hueSlider.setDisplayValue("${hue.roundToInt()}°")

        if (positionSet) {
            // Gradients are rebuilt only after setPosition, because every hue change alters them.
            saturationSlider.setColors(createSaturation(this.hue))
            lightnessSlider.setColors(createLightness(this.hue))
        }

        if (moveHandle) {
            hueSlider.setPercentage(hue / 360f, true, false)
        }
    }

    private fun changeLightness(newValue: Float, moveHandle: Boolean = false) {
        lightness = newValue
        lightnessSlider.setHandleColor(hslToColorInt(saturation = 1f))
        lightnessSlider.setDisplayValue("${(lightness * 100).roundToInt()}%")

        if (positionSet) {
            // A typed value moves the handle and counts as a non-incremental change. A drag leaves
            // the handle where the user placed it.
            lightnessSlider.setPercentage(1 - lightness, moveHandle, incrementalChange = !moveHandle)
        }
    }

    private fun changeSaturation(newValue: Float, moveHandle: Boolean = false) {
        saturation = newValue
        saturationSlider.setHandleColor(hslToColorInt(lightness = 0.5f))
        saturationSlider.setDisplayValue("${(saturation * 100).roundToInt()}%")

        if (positionSet) {
            // Follows the same inverted mapping and handle rule as lightness.
            saturationSlider.setPercentage(1 - saturation, moveHandle, incrementalChange = !moveHandle)
        }
    }

    /**
     * Any component left out uses the current stored value, which lets callers vary one component
     * for handle previews.
     */
    private fun hslToColorInt(
        hue: Float = this.hue,
        saturation: Float = this.saturation,
        lightness: Float = this.lightness
    ): Int = ColorUtils.HSLToColor(fillFloatArray(hue, saturation, lightness))

    /**
     * The gradient stops run from white through the pure hue to black, matching the inverted
     * lightness slider whose position 0 is lightness 1.
     */
    private fun createLightness(hue: Float): List<Int> = listOf(
        ColorUtils.HSLToColor(fillFloatArray(hue, 1f, 1f)),
        ColorUtils.HSLToColor(fillFloatArray(hue, 1f, .5f)),
        ColorUtils.HSLToColor(fillFloatArray(hue, 1f, 0f))
    )

    /**
     * The gradient stops run from the pure hue through half saturation to gray, matching the
     * inverted saturation slider.
     */
    private fun createSaturation(hue: Float): List<Int> = listOf(
        ColorUtils.HSLToColor(fillFloatArray(hue, 1f, 0.5f)),
        ColorUtils.HSLToColor(fillFloatArray(hue, 0.5f, 0.5f)),
        ColorUtils.HSLToColor(fillFloatArray(hue, 0f, 0.5f))
    )

    // Reuses one array to avoid allocating on every color conversion
    private fun fillFloatArray(hue: Float, saturation: Float, lightness: Float) =
        tempFloatArray.apply {
            // Each call overwrites the same array, so the result must be consumed before the next
            // call, as the immediate ColorUtils.HSLToColor calls do.
            this[0] = hue
            this[1] = saturation
            this[2] = lightness
        }
}
