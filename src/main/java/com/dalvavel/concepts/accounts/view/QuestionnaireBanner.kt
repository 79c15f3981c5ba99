/*
 * Shows a questionnaire banner drawn in one fixed highlight color. init sets the stripe, the flag
 * icon and the icon tint, and setLinkListener gives the linked phrase the same color. tintContent
 * changes only the message box background and the text color, so the stripe and icon keep the
 * highlight color whatever the host colors are.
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

class QuestionnaireBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Tintable {

    private val binding = NotificationBannerBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.stripe.background =
            ColorDrawable(context.getColor(R.color.notification_highlight))
        binding.message.intrinsicCompoundDrawables(start = R.drawable.questionnaire_flag)
        // The icon tint is set only here; tintContent never changes it.
        binding.message.setDrawableTint(context.getColor(R.color.notification_highlight))
    }

    fun setLinkListener(onLinkClicked: () -> Unit) {
        val highlightText = context.getString(R.string.questionnaire_banner_highlight)
        // The same highlight string serves as format argument and link text, so the linked phrase
        // occurs inside the message.
        val bannerText = context.getString(R.string.questionnaire_banner, highlightText)
        binding.message.styleSingleLink(
            fullText = bannerText,
            linkText = highlightText,
            linkColor = context.getColor(R.color.notification_highlight),
            underlineText = false
        ) { onLinkClicked() }
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // Backgrounds that lightColor() reports as light get the light secondary box color; all
        // others get the dark one.
        val boxColor = if (backgroundColor.lightColor())
            R.color.lightUISecondaryBackground else R.color.darkUISecondaryBackground

        binding.message.setBackgroundColor(context.getColor(boxColor))
        binding.message.setTextColor(foregroundColor)
    }
}
