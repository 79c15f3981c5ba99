/*
 * Banner view that inflates its layout into itself. When tinted, it colors the message text with
 * the foreground color and picks a secondary background resource by whether the background color
 * is light.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.AskUsAnythingBannerBinding
import com.dalvavel.concepts.extensions.lightColor

class AskUsAnythingBanner @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet), Tintable {

    private val binding = AskUsAnythingBannerBinding.inflate(LayoutInflater.from(context), this)

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        binding.message.setTextColor(foregroundColor)

        // Any non-light background counts as dark UI; the same flag selects both the background
        // resource and the ripple tint.
        val isDarkUI = !backgroundColor.lightColor()
        setBackgroundResource(if (isDarkUI) R.color.darkUISecondaryBackground else R.color.lightUISecondaryBackground)
        tintRippleForeground(isDarkUI)
    }
}
