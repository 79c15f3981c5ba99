/*
 * Popup panel for choosing one of five shape guides or opening guide info. The init block builds
 * one option button per entry in shapes and puts the entry's shape kind in that button's tag. It
 * then adds the buttons to a horizontal scroll list below the inflated content. A tap reads the
 * tag back, highlights that button and reports the kind to the listener. setSelectedShape can also
 * be called from outside to sync the highlight, and setThemeColors restyles everything for light
 * or dark backgrounds.
 */
package com.dalvavel.concepts.precision

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.ShapeGuideKind
import com.dalvavel.concepts.databinding.ShapeGuidePopupViewContentBinding
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.AutoHorizontalScrollView
import com.dalvavel.concepts.view.SettingsOptionView
import com.dalvavel.concepts.view.tintRippleBackground
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.setPopupBackground
import com.dalvavel.concepts.view.extensions.selectableItemForeground

class ShapeGuidePopupView(context: Context, private val listener: ShapeGuideListener) : LinearLayoutCompat(context), View.OnClickListener {

    /**
     * Inflated with attachToParent true, so the inflated content comes before the scroll list
     * added in init.
     */
    private val binding: ShapeGuidePopupViewContentBinding = ShapeGuidePopupViewContentBinding.inflate(LayoutInflater.from(context), this, true)
    private val margin = 20.dpToPx()

    private val list: AutoHorizontalScrollView
    private val buttons: List<SettingsOptionView>
    private val shapes = listOf(
        ShapeDefinition(ShapeGuideKind.Line, R.drawable.ic_precision_line, R.string.guide_line),
        ShapeDefinition(ShapeGuideKind.Arc, R.drawable.ic_precision_arc, R.string.guide_arc),
        ShapeDefinition(ShapeGuideKind.Angle, R.drawable.ic_precision_angle, R.string.guide_angle),
        ShapeDefinition(ShapeGuideKind.Ellipse, R.drawable.ic_precision_ellipse, R.string.guide_ellipse),
        ShapeDefinition(ShapeGuideKind.Rectangle, R.drawable.ic_precision_rect, R.string.guide_rectangle)
    )

    init {
        orientation = VERTICAL
        clipToOutline = true
        isClickable = true
        isFocusable = false
        setBackgroundResource(R.drawable.selection_options_popup_background)

        // Only bottom padding of 20 dp, converted to pixels once when the view is built.
        setPadding(0, 0, 0, margin)

        list = AutoHorizontalScrollView(context)
        list.autoPaddingEnabled = false

        addView(list, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        buttons = shapes.map { shape ->
            val button = SettingsOptionView(context)
            // The tag carries the shape kind reported on click
            button.tag = shape.shapeKind

            // Every button starts with the light background, and setThemeColors later swaps in the
            // dark pair when needed.
            val backgroundDrawable = context.getDrawable(R.drawable.settings_option_background_light)
            val text = context.getString(shape.textResId)
            val icon = context.getDrawable(shape.iconResId)

            button.bind(backgroundDrawable, text, icon, ImageView.ScaleType.CENTER_INSIDE)
            button.setOnClickListener(this@ShapeGuidePopupView)
            button.selectableItemForeground()
            button
        }

        buttons.forEach {
            list.addItem(it)
        }

        binding.infoBtn.setOnClickListener { listener.shapeGuideInfoTapped() }
    }

    /**
     * Compares each button's tag with the kind, so at most one button ends up selected, and a kind
     * not in shapes clears all highlights.
     */
    fun setSelectedShape(shapeKind: ShapeGuideKind) {
        buttons.forEach { button ->
            button.isSelected = shapeKind == button.tag
        }
    }

    override fun onClick(v: View?) {
        // This listener is registered only on the shape buttons, whose tags hold a ShapeGuideKind.
        val shapeKind = v?.tag as ShapeGuideKind
        // The highlight changes before the listener is told, so the popup already shows the new
        // choice when shapeSelected runs.
        setSelectedShape(shapeKind)
        listener.shapeSelected(shapeKind)
    }

    fun setThemeColors(tintColors: TintColors) {
        setPopupBackground(tintColors.backgroundColor)
        // Whether the background is light picks the drawable pair for every button and the ripple
        // style of the info button.
        val lightTheme = tintColors.backgroundColor.lightColor()
        buttons.forEach { button ->
            val backgroundDrawable = context.getDrawable(if (lightTheme) R.drawable.settings_option_background_light else R.drawable.settings_option_background_dark)!!
            val foregroundDrawable = context.getDrawable(if (lightTheme) R.drawable.settings_option_foreground_light else R.drawable.settings_option_foreground_dark)!!
            button.updateLightDark(lightTheme, backgroundDrawable, foregroundDrawable)
        }

        binding.overlayTitle.setTextColor(tintColors.foregroundColor)

        binding.infoBtn.tintRippleBackground(lightTheme)
        binding.infoBtn.setTintColor(tintColors.subduedTextColor)
    }

    /**
     * Links a guide kind to its icon and label resources; the order of shapes sets the order of
     * buttons in the list.
     */
    data class ShapeDefinition(
        val shapeKind: ShapeGuideKind,
        val iconResId: Int,
        val textResId: Int
    )
}
