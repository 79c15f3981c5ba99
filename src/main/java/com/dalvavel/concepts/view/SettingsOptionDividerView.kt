/*
 * Shows a fixed divider drawable centered and unscaled. Its measured width is forced to 30 dp
 * while it keeps whatever height the parent measured.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.extensions.dpToPx

class SettingsOptionDividerView @JvmOverloads constructor(
    context: Context
) : AppCompatImageView(context) {
    init {
        setImageResource(R.drawable.settings_option_divider)
        scaleType = ImageView.ScaleType.CENTER
    }
    /**
     * The 30 dp width ignores the parent's width spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(dpToPx(30), measuredHeight)
    }
}
