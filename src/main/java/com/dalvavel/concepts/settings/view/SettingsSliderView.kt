/*
 * Vertical settings row pairing an optional icon-and-title header with a slider and a value text
 * view. Title and icon come from styled attributes at inflation; afterwards callers reach the
 * slider and value label directly or through forwarding methods that pass listeners and colours to
 * the inner views. setPosition sets the first slider handle and hides the row when there is no
 * value.
 */
package com.dalvavel.concepts.settings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.view.SliderView
import com.dalvavel.concepts.databinding.SettingsSliderContentBinding
import com.dalvavel.concepts.view.extensions.setDrawableTint
import com.dalvavel.concepts.view.extensions.drawableLeft
import com.dalvavel.concepts.view.extensions.visible

class SettingsSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = SettingsSliderContentBinding
        .inflate(LayoutInflater.from(context), this)

    val sliderView: SliderView = binding.slider

    val value: TextView = binding.value

    init {
        orientation = VERTICAL

        // Styled attribute indices: 0 is the title icon, 1 is the title text
        val params = context.obtainStyledAttributes(attrs, R.styleable.SettingsSliderView)
        val title = params.getString(1)
        // A missing icon reads as resource id 0, which leaves the title without a left drawable.
        val drawable = params.getResourceId(0, 0)
        params.recycle()

        binding.title.drawableLeft(if (drawable == 0) {
            null
        } else {
            AppCompatResources.getDrawable(context, drawable)
        })
        binding.title.text = title
    }

    fun setChangeListener(changeListener: SliderView.ChangeListener) {
        binding.slider.setChangeListener(changeListener)
    }

    /**
     * Hover events go to the inner slider instead of this layout, so the listener only fires for
     * hover over the slider.
     */
    override fun setOnHoverListener(onHoverListener: View.OnHoverListener?) {
        binding.slider.setOnHoverListener(onHoverListener)
    }

    fun setPosition(value: Float?) {
        // A null value hides the whole row and keeps the slider's previous handle position.
        visible(value != null)
        value?.let { v ->
            binding.slider.setHandlePosition(0, v)
        }
    }

    fun setThemeColors(lightColor: Boolean, foregroundColor: Int) {
        sliderView.setThemeColors(lightColor)
        binding.title.setTextColor(foregroundColor)
        binding.title.setDrawableTint(foregroundColor)
    }

}
