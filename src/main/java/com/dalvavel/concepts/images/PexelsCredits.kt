/*
 * A raised card that shows an image's attribution: author, license and source rows, each hidden
 * when its value is null, plus a source logo that acts as a link. setDetails fills the rows and
 * stores a tap callback, which onLinkTapped invokes and detaching from the window clears.
 * setThemeColors sets the background and text colours and keeps the foreground colour that logo
 * tinting reuses, so the two may be called in either order.
 */
package com.dalvavel.concepts.images

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.ui.Attribution
import com.dalvavel.concepts.databinding.PexelsCreditsBinding
import com.dalvavel.concepts.importsupport.KnownImageSources
import com.dalvavel.concepts.iso8601Date
import com.dalvavel.concepts.view.conceptsSubdued
import com.dalvavel.concepts.view.conceptsText
import com.dalvavel.concepts.view.extensions.intrinsicCompoundDrawables
import com.dalvavel.concepts.view.extensions.setDrawableTint
import com.dalvavel.concepts.view.extensions.setPopupBackground
import com.dalvavel.concepts.view.extensions.styleSingleLink
import com.dalvavel.concepts.view.extensions.visible

class PexelsCredits @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: PexelsCreditsBinding = PexelsCreditsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Month names follow the default locale.
     */
    private val dateFormat = SimpleDateFormat("d MMM y")
    private var linkTapped: (() -> Unit)? = null
    /**
     * Zero until setThemeColors runs; a logo set up before then is tinted with it and retinted
     * later by setThemeColors.
     */
    private var foregroundColor: Int = 0

    init {
        elevation = 5f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the callback here means a later tap does nothing and the view no longer holds
        // the caller's lambda.
        linkTapped = null
    }

    fun setDetails(attribution: Attribution, linkTapped: (() -> Unit)) {
        this.linkTapped = linkTapped
        binding.apply {
            author.visible(attribution.authorName != null)
            authorTitle.visible(attribution.authorName != null)
            if (attribution.authorName != null) author.text = attribution.authorName
            license.visible(attribution.licenseName != null)
            licenseTitle.visible(attribution.licenseName != null)
            if (attribution.licenseName != null) license.text = attribution.licenseName
            // The source text and the logo share one flag, so a missing source name hides all
            // three views.
            val showPexelsSource = attribution.sourceName != null
            source.visible(showPexelsSource)
            sourceTitle.visible(showPexelsSource)
            pexelsLogo.visible(showPexelsSource)
            if (showPexelsSource) {
                val sourceName = attribution.sourceName
                val d = attribution.date
                // The string with a date placeholder is used only when a date exists; otherwise
                // the source name alone fills the shorter string.
                source.text = if (d == null) {
                    context.getString(R.string.image_import_source, sourceName)
                } else {
                    val dateText = dateFormat.format(d.iso8601Date())
                    context.getString(R.string.image_import_source_date, sourceName, dateText)
                }
                // Look up the known image source matching the source name
                val sources = KnownImageSources.values().find { it.name == sourceName }
                // The match is on the exact enum name; when none matches, the logo view stays
                // visible but is not restyled or given a drawable here.
                sources?.apply {
                    val logoText = context.getString(imageSourceLabel)
                    // The whole label serves as the link text, shown without underline, and a tap
                    // routes through onLinkTapped.
                    pexelsLogo.styleSingleLink(
                            logoText,
                            logoText,
                            context.getColor(R.color.link_color),
                            underlineText = false) { onLinkTapped(it) }
                    pexelsLogo.intrinsicCompoundDrawables(context.getDrawable(logoResId))
                    pexelsLogo.setDrawableTint(foregroundColor)
                }

            }
        }
    }

    internal fun onLinkTapped(linkId: TextView) {
        // Does nothing when no callback is set, such as after detachment.
        linkTapped?.invoke()
    }

    fun setThemeColors(tintColors: TintColors) {
        setPopupBackground(tintColors.backgroundColor)
        val lightColor = tintColors.lightBackgroundColor
        foregroundColor = context.conceptsText(lightColor)
        // Labels use the text colour for the light background, and values use its subdued variant.
        val subduedColor = context.conceptsSubdued(lightColor)
        binding.apply {
            heading.setTextColor(foregroundColor)
            authorTitle.setTextColor(foregroundColor)
            author.setTextColor(subduedColor)
            licenseTitle.setTextColor(foregroundColor)
            license.setTextColor(subduedColor)
            sourceTitle.setTextColor(foregroundColor)
            source.setTextColor(subduedColor)
            pexelsLogo.setDrawableTint(foregroundColor)
        }
    }

}
