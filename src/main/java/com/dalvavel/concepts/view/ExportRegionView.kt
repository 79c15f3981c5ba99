/*
 * Export option tile with an icon and a description line. tintContent computes one light/dark flag
 * from the background color and uses it to pick the icon background, the icon's disabled tint and
 * the description color. The two bind overloads either change only the text or replace the text,
 * icon, scale type and foreground. setStatus shows or hides the tile and sets whether its content
 * is drawn as available.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.ExportRegionViewContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.setTintColorWithEnabled
import com.dalvavel.concepts.view.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ExportRegionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_ExportRegionView(context, attrs, defStyleAttr), Tintable {

    /**
     * Filled by Hilt field injection; tintContent reads it, so it must be set before tintContent
     * is called.
     */
    @Inject
    lateinit var colorStates: ColorStates

    private val binding: ExportRegionViewContentBinding = ExportRegionViewContentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true

        binding.iconView.clipToOutline = true
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // Computed once and reused, so the icon background, disabled tint and text color all
        // follow the same light or dark choice.
        val light = backgroundColor.lightColor()
        binding.iconView.setBackgroundResource(
            if (light) R.drawable.settings_option_background_light else R.drawable.settings_option_background_dark
        )
        // The icon tint uses foregroundColor when enabled and the injected disabled color
        // otherwise, so the icon's look follows the isEnabled value that setStatus sets.
        binding.iconView.setTintColorWithEnabled(foregroundColor, colorStates.exportOptionDisabledColor(light))
        binding.descriptionView.setTextColor(colorStates.exportOptionTextColor(light))
    }

    /**
     * Changes only the text and leaves any icon set earlier in place.
     */
    fun bind(
        descriptionText: String
    ) {
        binding.descriptionView.text = descriptionText
    }

    /**
     * Unlike the paper tile's bind, this one never touches iconView.background, so the background
     * chosen by tintContent is kept.
     */
    fun bind(
        descriptionText: String,
        icon: Drawable?,
        scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
        foreground: Drawable? = context.getDrawable(R.drawable.settings_option_foreground)
    ) {
        binding.descriptionView.text = descriptionText
        binding.iconView.foreground = foreground
        binding.iconView.setImageDrawable(icon)
        binding.iconView.scaleType = scaleType
    }

    /**
     * Hides or shows the whole tile, and separately disables its content; a visible but
     * unavailable tile keeps its click and focus handling on the outer view.
     */
    fun setStatus(visible: Boolean, available: Boolean) {
        this.visible(visible)
        binding.iconView.isEnabled = available
        binding.descriptionView.isEnabled = available
    }
}
