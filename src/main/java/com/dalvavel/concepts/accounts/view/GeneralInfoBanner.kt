/*
 * Shows a status message banner whose icon, icon tint and stripe color come from a Status value,
 * with an optional single clickable phrase in the text. setMessage stores the status and
 * tintContent reads it back, so a status color always takes precedence over the host foreground
 * color. Only Information falls back to the foreground color, which holds 0 until tintContent
 * runs.
 */
package com.dalvavel.concepts.accounts.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dalvavel.concepts.accounts.R
import com.dalvavel.concepts.accounts.databinding.NotificationBannerBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.intrinsicCompoundDrawables
import com.dalvavel.concepts.view.extensions.setDrawableTint

class GeneralInfoBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Tintable {

    private val binding = NotificationBannerBinding.inflate(LayoutInflater.from(context), this)
    private var foregroundColor: Int = 0
    /**
     * Default status until setMessage runs; tintContent uses it to choose the icon tint.
     */
    private var status: Status = Status.Success

    fun setMessage(
        status: Status,
        @DrawableRes iconResId: Int? = null,
        msg: String? = null,
        boldText: Boolean = false,
        linkText: String? = null,
        onLinkClick: (() -> Unit)? = null
    ) {
        this.status = status
        // A null msg keeps the current text and link behavior, while typeface, icon, tint and
        // stripe below are still updated.
        if (msg != null) {
            // The link is built only when linkText, callback and a matching substring all exist;
            // otherwise the plain-text branch runs.
            if (linkText != null && onLinkClick != null && msg.contains(linkText)) {
                val spannableString = SpannableString(msg)
                // Only the first occurrence is linked; for example, msg "Tap here to retry" with
                // linkText "here" gives a span from index 4 to 8.
                val startIndex = msg.indexOf(linkText)
                val endIndex = startIndex + linkText.length
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onLinkClick()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = context.getColor(R.color.link_color)
                            ds.isUnderlineText = false
                        }
                    },
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.message.text = spannableString
                // Without a LinkMovementMethod the TextView does not pass taps to the
                // ClickableSpan.
                binding.message.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding.message.text = msg
                // Clearing the movement method keeps a link set by an earlier call from still
                // reacting.
                binding.message.movementMethod = null // Remove LinkMovementMethod
            }
        }

        binding.message.typeface = if (boldText) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        // An explicit iconResId overrides the status's default icon.
        binding.message.intrinsicCompoundDrawables(start = iconResId ?: status.iconResId)

        val tintColorResId = status.colorResId
        // For example, Information has no color and uses foregroundColor, while Error resolves
        // R.color.danger.
        val tintColor = tintColorResId?.let { context.getColor(it) } ?: foregroundColor
        binding.message.setDrawableTint(tintColor)

        // When the status has no color, the stripe falls back to link_color, not to the foreground
        // color.
        binding.stripe.setBackgroundColor(
            context.getColor(tintColorResId ?: R.color.link_color)
        )
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        this.foregroundColor = foregroundColor
        val boxColor = if (backgroundColor.lightColor())
            R.color.lightUISecondaryBackground else R.color.darkUISecondaryBackground

        binding.message.setBackgroundColor(context.getColor(boxColor))
        binding.message.setTextColor(foregroundColor)
        val tintColor = status.colorResId?.let { context.getColor(it) } ?: foregroundColor
        binding.message.setDrawableTint(tintColor)
    }

    /**
     * Each status pairs an optional tint color with an icon; every status except Success uses
     * menu_warning.
     */
    enum class Status(
        @ColorRes val colorResId: Int? = null,
        @DrawableRes val iconResId: Int = R.drawable.menu_warning
    ) {
        Information, // no need to set @ColorRes in order to apply system-wide colors
        Error(R.color.danger),
        Warning(R.color.sync_light_unconfirmed),
        Success(R.color.sync_light_synced, R.drawable.confirm_tick)
    }
}
