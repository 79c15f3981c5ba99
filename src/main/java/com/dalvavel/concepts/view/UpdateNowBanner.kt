/*
 * Banner that inflates its own layout into itself and shows a message. When tinted, it chooses a
 * secondary background and a ripple from how light the background colour is.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.UpdateNowBannerBinding
import com.dalvavel.concepts.extensions.lightColor

class UpdateNowBanner(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet), Tintable {

    private val binding = UpdateNowBannerBinding.inflate(LayoutInflater.from(context), this)

    fun setText(text: String) {
        binding.message.text = text
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        binding.message.setTextColor(foregroundColor)
        val lightBackground = backgroundColor.lightColor()
        setBackgroundResource(if (lightBackground) R.color.lightUISecondaryBackground else R.color.darkUISecondaryBackground)
        // The flag is inverted: on a light background, tintRippleForeground(false) picks
        // button_ripple_rect_black, so the ripple contrasts with the background.
        tintRippleForeground(!lightBackground)
    }
}
