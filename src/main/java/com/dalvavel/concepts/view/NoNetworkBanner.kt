/*
 * A tintable banner that starts hidden and is shown or hidden through showBanner, choosing a light
 * or dark secondary background for its message from the brightness of the tint background.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.common.databinding.NoNetworkBannerBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.setDrawableTintRelative
import com.dalvavel.concepts.view.extensions.visible

class NoNetworkBanner(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet), Tintable {

    private val binding: NoNetworkBannerBinding =
        NoNetworkBannerBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Hidden until a caller passes true.
        showBanner(false)
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // A light tint background selects the light secondary color, otherwise the dark one; text
        // and drawables take the foreground color.
        binding.message.setBackgroundColor(
            context.getColor(
                if (backgroundColor.lightColor()) R.color.lightUISecondaryBackground else R.color.darkUISecondaryBackground
            )
        )
        binding.message.setTextColor(foregroundColor)
        binding.message.setDrawableTintRelative(foregroundColor)
    }

    fun showBanner(show: Boolean) {
        visible(show)
    }
}
