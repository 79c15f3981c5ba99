/*
 * Caps an AppCompatImageView's measured height by rewriting the height spec before the normal
 * image-view measurement runs.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that never measures taller than the height allowed; 0 means no limit.
 */
class MaxHeightImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var maxHeightAllowed = 0

    fun setMaxHeightAllowed(maxHeight: Int) {
        // Skipping an unchanged value avoids a needless layout pass. Negative values also turn the
        // cap off, because onMeasure acts only when the cap is positive.
        if (maxHeight == maxHeightAllowed) return
        maxHeightAllowed = maxHeight
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val limitedHeightSpec = if (maxHeightAllowed > 0) {
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            // With a cap of 500, UNSPECIFIED becomes AT_MOST 500 and EXACTLY 800 becomes EXACTLY
            // 500, while AT_MOST 300 stays AT_MOST 300.
            if (mode == MeasureSpec.UNSPECIFIED) {
                MeasureSpec.makeMeasureSpec(maxHeightAllowed, MeasureSpec.AT_MOST)
            } else {
                MeasureSpec.makeMeasureSpec(minOf(MeasureSpec.getSize(heightMeasureSpec), maxHeightAllowed), mode)
            }
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, limitedHeightSpec)
    }
}
