/*
 * Shows a ring menu of four buttons, three palette text buttons and one color picker icon button,
 * spread along an arc around a point. setPosition picks a start angle and sweep from the
 * restriction mode and from where the point lies in the container, and updateButtonAngles then
 * gives every button absolute layout params at even steps along that arc. show toggles visibility
 * with a scale animation and marks the text button whose tag matches the active palette as
 * selected. Clicks update selection and forward palette taps to paletteListener and the picker tap
 * to toolListener. touchInsideAButton lets an ancestor test whether a touch lands on any visible
 * button.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.view

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.extensions.toRect
import com.dalvavel.concepts.extensions.toRectCentered
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.Angles
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.calculateAngles
import com.dalvavel.concepts.toolwheel.drawable.ColorWheelIconButton
import com.dalvavel.concepts.toolwheel.drawable.ColorWheelTextButton
import com.dalvavel.concepts.toolwheel.geometry.toRadians
import com.dalvavel.concepts.toolwheel.geometry.vector
import com.dalvavel.concepts.view.AbsoluteLayoutParams
import com.dalvavel.concepts.view.extensions.AnimatorMonitor
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.isVisible
import com.dalvavel.concepts.view.extensions.positionWithViewGroup
import com.dalvavel.concepts.view.extensions.showWithScaleAnimation

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The view handles its own buttons' clicks; paletteListener is fixed at construction, while
 * toolListener can be set later.
 */
class ColorMenuView(context: Context, private val paletteListener: ColorMenuPaletteListener) : FrameLayout(context), View.OnClickListener {
    interface ColorMenuToolListener {
        fun onToolTapped(tool: Tool)
    }

    interface ColorMenuPaletteListener {
        fun onColorWheelDismissed()
        fun onPaletteTapped(colorPalette: LayoutData.ColorPalette)
    }

    enum class Tool {
        ColorPicker
    }

    enum class AngleRestrictionMode {
        UsingToolbar,
        CorneredToolWheel,
        Wide,
        None
    }

    /**
     * While null, color picker taps still update selection but reach no listener.
     */
    var toolListener: ColorMenuToolListener? = null


    private val colorPickerButton = ColorWheelIconButton(context,
        context.getDrawable(R.drawable.ic_light_ui_btn_colorpicker)!!)

    private val copicPickerButton = ColorWheelTextButton(context, R.string.color_menu_copic)
    private val hslPickerButton = ColorWheelTextButton(context, R.string.color_menu_hsl)
    private val rgbPickerButton = ColorWheelTextButton(context, R.string.color_menu_rgb)
    /**
     * The lambda given to the monitor hides this view, and show() reads monitor.animating to
     * decide whether to animate again.
     */
    private val monitor = AnimatorMonitor { hidden(true) }

    /**
     * List order is placement order along the arc: copic sits at the start angle and the color
     * picker at the far end.
     */
    private val allButtons = listOf<View>(
        copicPickerButton,
        hslPickerButton,
        rgbPickerButton,
        colorPickerButton
    )

    /**
     * Reused by every hit test instead of allocating a new Point per call.
     */
    private val tempPoint = Point()

    init {
        // These tags tie each text button to its palette; show() compares them with the active
        // palette to set selection.
        copicPickerButton.tag = LayoutData.ColorPalette.COPIC
        hslPickerButton.tag = LayoutData.ColorPalette.HSL
        rgbPickerButton.tag = LayoutData.ColorPalette.RGB


        allButtons.forEach {
            it.setOnClickListener(this)
            // With radius 0 every button starts at the same spot until setPosition lays them out.
            val pos = vector(0F.toRadians(), 0);
            addView(it, AbsoluteLayoutParams(pos.x, pos.y))
        }
        setThemeColors(TintColors(context.getColor(R.color.windowBackground),
            context.getColor(R.color.text_color_default), context.getColor(R.color.borderColor)),
            context.getColor(R.color.text_color_default))
    }

    fun setThemeColors(tintColors: TintColors, foregroundColor: Int) {
        colorPickerButton.setThemeColors(tintColors, foregroundColor)
        copicPickerButton.setThemeColors(tintColors, foregroundColor)
        hslPickerButton.setThemeColors(tintColors, foregroundColor)
        rgbPickerButton.setThemeColors(tintColors, foregroundColor)
    }

    fun setPosition(x: Int, y: Int, radius: Int, containerBounds: Rect, restrictionMode: AngleRestrictionMode) {
        // Square with side 2 * radius centered on (x, y), passed to calculateAngles as the wheel's
        // bounds.
        val position = Point(x, y).toRectCentered(radius * 2)

        // These can be simplified/improved
        val angles = when (restrictionMode) {
            AngleRestrictionMode.UsingToolbar -> {
                // The point's quadrant relative to the container center picks fixed angles; for
                // example, a point left of center and below it gives start -65 and sweep 60.
                val left = x < containerBounds.centerX()
                val top = y < containerBounds.centerY()
                when {
                    left && !top -> Angles(-65F, 60F)
                    !left && !top -> Angles(-115F, -60F)
                    left && top -> Angles(-45F, 70F)
                    else -> Angles(-135F, -70F)
                }
            }
            // Each mode passes calculateAngles its own value, 70, 90 or 250, along with the
            // container and wheel bounds.
            AngleRestrictionMode.CorneredToolWheel -> calculateAngles(containerBounds, position, 70F)
            AngleRestrictionMode.None -> calculateAngles(containerBounds, position, 90F)
            AngleRestrictionMode.Wide -> calculateAngles(containerBounds, position, 250F)
        }

        // The start angle is rounded to whole degrees, while the sweep stays fractional.
        updateButtonAngles(angles.start.roundToInt(), angles.sweep, radius)
    }

    /**
     * A null palette hides the menu; a non-null one shows it and selects the matching text button.
     */
    fun show(colorsActive: LayoutData.ColorPalette?, showColorPicker: Boolean, highlightNewButtons: Boolean = false) {
        colorPickerButton.hidden(!showColorPicker)
        hslPickerButton.showHighlight(highlightNewButtons)
        rgbPickerButton.showHighlight(highlightNewButtons)
        val visibilityShouldBeNew = colorsActive != null
        // Animates only on a real visibility change, or while the monitor reports an animation
        // still in progress.
        if (isVisible() != visibilityShouldBeNew || monitor.animating) {
            showWithScaleAnimation(show = visibilityShouldBeNew, monitor = monitor)
        }
        // Only text buttons carry palette tags, so the icon button's selection is left unchanged
        // here.
        allButtons.filterIsInstance<ColorWheelTextButton>().forEach {
            it.isSelected = it.tag == colorsActive
        }
    }

    private fun updateButtonAngles(atAngle: Int, arcRange: Float, radius: Int) {
        // avoid dividing by zero when there is only one button
        val gap = arcRange / max(1, allButtons.size - 1)
        var angleDegrees = atAngle.toFloat()

        allButtons.forEach {
            // Angles are kept in degrees and converted for vector; its offset becomes the button's
            // absolute position.
            val pos = vector(angleDegrees.toRadians(), radius);
            it.layoutParams = AbsoluteLayoutParams(pos.x, pos.y)
            angleDegrees += gap
        }
    }

    override fun onClick(v: View) {
        // Selection follows the last tap, including the icon button, which show() never deselects.
        allButtons.forEach { button -> button.isSelected = v == button }
        if (v == colorPickerButton) {
            toolListener?.onToolTapped(Tool.ColorPicker)
        } else if (v == copicPickerButton) {
            paletteListener.onPaletteTapped(LayoutData.ColorPalette.COPIC)
        } else if (v == hslPickerButton) {
            paletteListener.onPaletteTapped(LayoutData.ColorPalette.HSL)
        } else if (v == rgbPickerButton) {
            paletteListener.onPaletteTapped(LayoutData.ColorPalette.RGB)
        }

    }

    /**
     * Hidden buttons are skipped, so their old bounds cannot register hits.
     */
    fun touchInsideAButton(ancestorView: ViewGroup, touchX: Int, touchY: Int) =
        allButtons.filter { it.isVisible() }
            .any { touchInsideAButton(it, touchX, touchY, ancestorView) }

    private fun touchInsideAButton(button: View, touchX: Int, touchY: Int, ancestorView: ViewGroup): Boolean {
        // Position is relative to ancestorView, so touchX and touchY must be in that view's
        // coordinates.
        val position = button.positionWithViewGroup(ancestorView)
        tempPoint.set(position.x, position.y)
        // Rect.contains treats the right and bottom edges as outside the button.
        val rect = tempPoint.toRect(button.width, button.height)
        return rect.contains(touchX, touchY)
    }
}
