/*
 * Shows a text button with a back arrow at its start, styled in code, whose colors follow the
 * surrounding background.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.setDrawableTint

class BackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        isAllCaps = false
        textSize = 14f
        gravity = Gravity.CENTER_VERTICAL
        setCompoundDrawablesWithIntrinsicBounds(
            context.getDrawable(R.drawable.ic_baseline_arrow_back_16),
            null,
            null,
            null
        )
    }

    fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        setTextColor(foregroundColor)
        setDrawableTint(foregroundColor)

        // Chooses the light ripple background when lightColor reports the background as light,
        // else the dark one; the text and arrow take the foreground color as given.
        setBackgroundResource(
            if (backgroundColor.lightColor()) {
                R.drawable.button_ripple_rounded_secondary_light
            } else {
                R.drawable.button_ripple_rounded_secondary_dark
            }
        )
    }
}
