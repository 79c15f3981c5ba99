/*
 * Shows a banner asking the user to confirm their email. init sets a fixed link-colored stripe and
 * a newsletter icon. setLinkListener builds the message with one clickable phrase, and tintContent
 * adapts the message box and text to the host colors. foregroundColor is the state they share:
 * tintContent stores it and setLinkListener reuses it for the icon, so either call order ends with
 * the icon tinted to the latest foreground color.
 */
package com.dalvavel.concepts.accounts.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalvavel.concepts.accounts.R
import com.dalvavel.concepts.accounts.databinding.NotificationBannerBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.intrinsicCompoundDrawables
import com.dalvavel.concepts.view.extensions.setDrawableTint
import com.dalvavel.concepts.view.extensions.styleSingleLink

class EmailConfirmBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Tintable {

    private val binding = NotificationBannerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Foreground color from the most recent tintContent call; it stays 0 until tintContent has
     * run.
     */
    private var foregroundColor: Int = 0

    init {
        binding.stripe.background =
            ColorDrawable(context.getColor(R.color.link_color))
        binding.message.intrinsicCompoundDrawables(start = R.drawable.ic_newsletter)
    }

    fun setLinkListener(onLinkClicked: () -> Unit) {
        val highlightText = context.getString(R.string.confirm_email_highlight)
        // The highlight string is both the format argument and the link text, so the linked phrase
        // can be found inside the formatted message.
        val bannerText = context.getString(R.string.confirm_email_banner, highlightText)
        binding.message.styleSingleLink(
            fullText = bannerText,
            linkText = highlightText,
            linkColor = context.getColor(R.color.link_color),
            underlineText = false
        ) { onLinkClicked() }
        // Applies the stored foreground tint to the icon again; before any tintContent call that
        // value is 0.
        binding.message.setDrawableTint(foregroundColor)
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        this.foregroundColor = foregroundColor
        val boxColor = if (backgroundColor.lightColor())
            R.color.lightUISecondaryBackground else R.color.darkUISecondaryBackground

        binding.message.setBackgroundColor(context.getColor(boxColor))
        binding.message.setTextColor(foregroundColor)
        binding.message.setDrawableTint(foregroundColor)
    }
}
