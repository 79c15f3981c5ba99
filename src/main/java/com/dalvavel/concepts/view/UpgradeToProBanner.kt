/*
 * Banner holding one message view. Its text is set either from a string resource or as full text
 * with a single clickable link, styled through styleSingleLink with link_color and underlining.
 * Tinting styles that message view rather than the frame itself, and innerVertPadding changes only
 * its top and bottom padding.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.UpgradeProBannerBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.setDrawableTintRelative
import com.dalvavel.concepts.view.extensions.styleSingleLink

class UpgradeToProBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Tintable {

    private val binding = UpgradeProBannerBinding.inflate(LayoutInflater.from(context), this)

    fun setMessage(fullText: String, linkText: String, onLinkClicked: (textView: TextView) -> Unit) {
        binding.upgradeToProMessage.styleSingleLink(
            fullText, linkText, context.getColor(R.color.link_color),
            underlineText = true, clickListener = onLinkClicked
        )
    }

    fun setMessage(stringResId: Int) {
        binding.upgradeToProMessage.setText(stringResId)
    }

    fun innerVertPadding(padding: Int) {
        val messageView = binding.upgradeToProMessage

        with(messageView) {
            // Left and right padding are read back and kept, so only the vertical padding changes.
            setPadding(paddingLeft, padding, paddingRight, padding)
        }
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        val lightColors = backgroundColor.lightColor()
        // The secondary background is chosen from how light the background colour is. The text,
        // and whatever setDrawableTintRelative applies to, take the foreground colour directly.
        binding.upgradeToProMessage.setBackgroundColor(
            context.getColor(if (lightColors) R.color.lightUISecondaryBackground else R.color.darkUISecondaryBackground)
        )
        binding.upgradeToProMessage.setTextColor(foregroundColor)
        binding.upgradeToProMessage.setDrawableTintRelative(foregroundColor)
    }
}
