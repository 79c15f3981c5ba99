/*
 * Square-cornered settings tile showing an icon area and a text label, filled through bind and
 * recolored through tintContent. tintContent picks the icon's background resource and the label
 * color from the lightness of the panel colors. bind sets the icon image, background, scale type
 * and foreground, and copies the tile's enabled state to both children.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.ExportPaperViewContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.ColorStates
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ExportPaperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_ExportPaperView(context, attrs, defStyleAttr), Tintable {

    /**
     * Filled by Hilt field injection; tintContent reads it, so it must be set before tintContent
     * is called.
     */
    @Inject
    lateinit var colorStates: ColorStates

    /**
     * Inflated with attach set to true, so the layout's views become children of this view.
     */
    private val binding: ExportPaperViewContentBinding = ExportPaperViewContentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true

        // Clips the icon's drawing to the outline of its background.
        binding.iconView.clipToOutline = true
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // bind also assigns iconView.background, so whichever of bind and tintContent runs last
        // decides the icon's background.
        binding.iconView.setBackgroundResource(
            if (backgroundColor.lightColor()) R.drawable.settings_option_background_light else R.drawable.settings_option_background_dark
        )
        binding.labelView.setTextColor(colorStates.textColors(foregroundColor.lightColor()))
    }


    fun bind(
        background: Drawable?,
        text: String,
        icon: Drawable?,
        scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
        foreground: Drawable? = context.getDrawable(R.drawable.settings_option_foreground)
    ) {
        binding.iconView.setImageDrawable(icon)
        binding.labelView.text = text
        binding.iconView.background = background
        binding.iconView.scaleType = scaleType
        binding.iconView.foreground = foreground
        // Enabled state is copied only when bind runs; changing isEnabled afterwards does not
        // reach the icon or label until bind is called again.
        binding.iconView.isEnabled = this.isEnabled
        binding.labelView.isEnabled = this.isEnabled
    }
}
