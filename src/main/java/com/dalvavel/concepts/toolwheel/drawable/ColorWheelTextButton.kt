/*
 * A bold, all-caps text button drawn over a RoundRectButtonDrawable. It passes its selected and
 * hovered states and its theme colours to that background and can show a highlight drawable to the
 * left of the text.
 */
package com.dalvavel.concepts.toolwheel.drawable

import android.content.Context
import android.graphics.Typeface
import android.view.MotionEvent

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.toolwheel.R

/**
 * A button which displays some short text inside a rounded rectangle which is highlighted when hovered.
 */
class ColorWheelTextButton(
    context: Context,
    @StringRes private val text: Int
) : AppCompatTextView(context) {

    private val roundRectBackground = RoundRectButtonDrawable()

    init {
        background = roundRectBackground
        // Clips the text and compound drawable to the background's outline.
        clipToOutline = true
        val vPadding = dpToPx(5)
        val hPadding = dpToPx(10)
        setPadding(hPadding, vPadding, hPadding, vPadding)
        includeFontPadding = false
        setText(text)
        textSize = 14f
        typeface = Typeface.DEFAULT_BOLD
        isAllCaps = true
    }

    /**
     * Selection is passed on to the background so it can draw that state.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        roundRectBackground.setSelected(selected)
    }

    override fun onHoverEvent(event: MotionEvent): Boolean {
        // Every hover action except exit keeps the highlight on.
        roundRectBackground.setHovered(event.action != MotionEvent.ACTION_HOVER_EXIT)
        return super.onHoverEvent(event)
    }

    /**
     * A resource id of 0 removes the left compound drawable, so the text returns to its plain
     * layout.
     */
    fun showHighlight(show: Boolean) {
        val res = if (show) {
            R.drawable.color_menu_highlight
        } else {
            0
        }

        compoundDrawablePadding = dpToPx(8)
        setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
    }

    /**
     * The border colour is passed twice, once as it is and once with alpha 180 for the highlight.
     */
    fun setThemeColors(tintColors: TintColors, foregroundColor: Int) {
        roundRectBackground.setThemeColors(
            tintColors.backgroundColor,
            tintColors.borderColor,
            tintColors.borderColor.alpha(180)
        )
        setTextColor(foregroundColor)
    }
}
