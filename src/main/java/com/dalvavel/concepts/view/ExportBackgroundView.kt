/*
 * A focusable export option row with an icon and a description. bind sets its content and
 * tintContent sets its colors. bind fills text, icon, scaling and foreground, and it sets the
 * enabled state of the row and both inner views together. tintContent recolors the icon, swaps its
 * background for a light or dark variant and takes the description colors from the injected
 * ColorStates.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.ExportBackgroundViewContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.setTintColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ExportBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Hilt_ExportBackgroundView(context, attrs, defStyle), Tintable {
    private val binding = ExportBackgroundViewContentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Injected by Hilt and lateinit, so calling tintContent before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var colorStates: ColorStates

    init {
        isFocusable = true
        // Clips the icon's drawing to its outline, which by default follows the background set in
        // setIconBackground or tintContent.
        binding.iconView.clipToOutline = true
    }

    /**
     * tintContent also sets this background, so whichever of the two runs last wins.
     */
    fun setIconBackground(@DrawableRes backgroundRes: Int) {
        binding.iconView.setBackgroundResource(backgroundRes)
    }

    override fun tintContent(background: Int, foreground: Int) {
        binding.iconView.setTintColor(foreground)

        // Chosen by the lightness of the background color, not the foreground.
        binding.iconView.setBackgroundResource(
            if (background.lightColor()) {
                R.drawable.settings_option_background_light
            } else {
                R.drawable.settings_option_background_dark
            }
        )

        binding.descriptionView.setTextColor(colorStates.textColors(foreground.lightColor()))
    }

    fun bind(
        descriptionText: String,
        icon: Drawable?,
        disabled: Boolean,
        scale: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
        foregroundDrawable: Drawable? = context.getDrawable(R.drawable.settings_option_foreground)
    ) {
        binding.descriptionView.text = descriptionText
        binding.iconView.foreground = foregroundDrawable
        binding.iconView.setImageDrawable(icon)
        binding.iconView.scaleType = scale
        // The children copy isEnabled after it is set, so disabled true turns off the row, icon
        // and description together.
        isEnabled = !disabled
        binding.iconView.isEnabled = isEnabled
        binding.descriptionView.isEnabled = isEnabled
    }
}
