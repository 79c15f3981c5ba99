/*
 * A horizontal menu row pairs a checkbox title with a clickable status text, both inflated from a
 * binding into this layout. Callers set the title, attach the two listeners, then push state
 * through the public setState overloads, which share a private helper for the check state and
 * dimming. updateBackground applies colors and caches them, so setSide can rebuild the background
 * after flipping the row's direction. Calling setSide before any updateBackground only changes the
 * direction.
 */
package com.dalvavel.concepts.precision

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.dalvavel.concepts.common.drawable.ControlTitleBackground
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.controls.databinding.PrecisionMenuItemContentBinding
import com.dalvavel.concepts.drawable.extensions.rippleRoundRectDrawable
import com.dalvavel.concepts.view.conceptsText

class PrecisionMenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val radius = context.resources.getDimension(R.dimen.rounded_clip_radius)

    /**
     * Inflating with this view as the parent places the bound views inside this row.
     */
    private val binding: PrecisionMenuItemContentBinding = PrecisionMenuItemContentBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This is the same checkbox that setTitle, setListeners and setState use, so outside changes
     * to it affect them too.
     */
    val optionEnabled: CheckBox = binding.optionActive

    init {
        orientation = HORIZONTAL
        // Only the status text gets the hover listener; the checkbox has none.
        binding.optionStatus.setOnHoverListener(HandHover(context))
    }

    fun setTitle(resId: Int) {
        binding.optionActive.setText(resId)
    }

    fun setListeners(checkbox: CompoundButton.OnCheckedChangeListener, options: View.OnClickListener) {
        binding.optionActive.setOnCheckedChangeListener(checkbox)
        binding.optionStatus.setOnClickListener(options)
    }

    fun setState(active: Boolean, status: Int, enabled: Boolean = true) {
        setState(active, enabled)

        binding.optionStatus.setText(status)
    }

    fun setState(active: Boolean, status: String, enabled: Boolean = true) {
        setState(active, enabled)

        binding.optionStatus.text = status
    }

    /**
     * A disabled row is shown only through alpha: enabled=false gives 0.5f to both views, and true
     * restores 1f.
     */
    private fun setState(active: Boolean, enabled: Boolean = true) {
        binding.optionActive.alpha = if (enabled) 1f else 0.5f
        binding.optionActive.isChecked = active
        binding.optionStatus.alpha = if (!enabled) 0.5f else 1f
    }

    fun setSide(right: Boolean) {
        // right=true sets RTL, which mirrors the order of the row's children.
        layoutDirection = if (right) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        // Rebuild the background if colors have already been applied
        tintColors?.let { updateBackground(it, useLightText) }
    }

    /**
     * Stays null until updateBackground runs, so setSide can tell whether there is anything to
     * rebuild.
     */
    private var tintColors: TintColors? = null
    private var useLightText: Boolean = false

    /**
     * Each call replaces the background, both foregrounds and the toggle drawable with new
     * instances.
     */
    fun updateBackground(tintColors: TintColors, useLightText: Boolean) {
        this.tintColors = tintColors
        this.useLightText = useLightText

        // Title bar
        background = ControlTitleBackground(context, tintColors.backgroundColor)

        // Divider color
        val dividerBackground = context.getDrawable(R.drawable.ic_precision_arrow_right)!!
        dividerBackground.setTint(tintColors.borderColor)
        binding.optionDivider.background = dividerBackground

        // Title bar text color
        val contentColor = context.conceptsText(!useLightText)

        // Each view gets its own ripple drawable instead of sharing one instance.
        binding.optionStatus.foreground = rippleRoundRectDrawable(tintColors, radius)
        binding.optionActive.foreground = rippleRoundRectDrawable(tintColors, radius)

        // Text color
        binding.optionStatus.setTextColor(contentColor)

        binding.optionActive.setTextColor(contentColor)
        // With useLightText true, conceptsText gets false and the light toggle drawable is chosen.
        binding.optionActive.buttonDrawable = context.getDrawable(if (useLightText) R.drawable.precision_toggle_light else R.drawable.precision_toggle)
    }
}
