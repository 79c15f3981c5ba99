/*
 * An export format row with a title, a description and a lock icon. setStatus decides visibility,
 * whether the lock icon shows and how faded the title is. tintContent picks a light or dark icon
 * background and text colors from the background's lightness, using the injected ColorStates. bind
 * only sets the two texts, so status and tint must be applied separately.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.compose.alpha
import com.dalvavel.concepts.databinding.ExportFormatViewContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ExportFormatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Hilt_ExportFormatView(context, attrs, defStyle), Tintable {
    private val binding = ExportFormatViewContentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * lateinit and filled by Hilt. tintContent reads it, so injection must happen before the first
     * tint.
     */
    @Inject lateinit var colorStates: ColorStates

    init {
        binding.iconView.clipToOutline = true
    }

    override fun tintContent(background: Int, foreground: Int) {
        // Computed once and used for both the icon background and the description colors.
        val lightBackground = background.lightColor()

        binding.iconView.setBackgroundResource(
            if (lightBackground) {
                R.drawable.settings_option_background_light
            } else {
                R.drawable.settings_option_background_dark
            }
        )

        binding.descriptionView.setTextColor(colorStates.exportOptionTextColor(lightBackground))
        binding.titleView.setTextColor(foreground)
        // Uses the same 0.7 figure that setStatus applies to a locked title's alpha.
        binding.lockedIcon.setTintColor(foreground.alpha(0.7f))
    }

    fun setStatus(visible: Boolean, unavailable: Boolean, locked: Boolean) {
        this.visible(visible)
        binding.lockedIcon.visible(locked)
        // Only the lock state disables the description; unavailable affects nothing but the
        // title's alpha.
        binding.descriptionView.isEnabled = !locked
        // Locked is checked first, so locked and unavailable together give 0.7, not 0.5. Only when
        // neither is set does the title get full opacity.
        binding.titleView.alpha = when {
            locked -> 0.7f
            unavailable -> 0.5f
            else -> 1f
        }
    }

    fun bind(
        descriptionText: String,
        labelText: String
    ) {
        binding.descriptionView.text = descriptionText
        binding.titleView.text = labelText
    }
}
