/*
 * Shows a sign-in banner whose warning-colored stripe and warning icon are set once in init.
 * setLinkListener turns the highlighted phrase into a link colored with link_color. tintContent
 * adapts only the message box and text to the host colors, and this class never applies an icon
 * tint.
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
import com.dalvavel.concepts.view.extensions.styleSingleLink

class SignInBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Tintable {

    private val binding = NotificationBannerBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.message.intrinsicCompoundDrawables(start = R.drawable.menu_warning_tinted)
        binding.stripe.background = ColorDrawable(context.getColor(R.color.warning))
    }

    fun setLinkListener(onLinkClicked: () -> Unit) {
        val highlightText = context.getString(R.string.account_signin_banner_text_link)
        // The highlight string is both the format argument and the link text, so the link phrase
        // can be located in the formatted message.
        val bannerText = context.getString(R.string.account_signin_banner_text, highlightText)
        binding.message.styleSingleLink(
            fullText = bannerText,
            linkText = highlightText,
            linkColor = context.getColor(R.color.link_color),
            underlineText = false
        ) { onLinkClicked() }
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // A light host background selects the light secondary box color; any other background
        // selects the dark one.
        val boxColor = if (backgroundColor.lightColor())
            R.color.lightUISecondaryBackground else R.color.darkUISecondaryBackground

        binding.message.setBackgroundColor(context.getColor(boxColor))
        // Only the box and text colors follow tinting; the stripe and icon stay as init set them.
        binding.message.setTextColor(foregroundColor)
    }
}
