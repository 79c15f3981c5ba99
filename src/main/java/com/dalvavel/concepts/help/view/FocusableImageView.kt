/*
 * An image view that, in portrait, shifts a much wider image sideways so a chosen focus point
 * stays in view rather than the center. setImageResource with a focus records the focus and the
 * drawable's aspect ratio, and onSizeChanged applies them, so the shift is recomputed only on a
 * size change.
 */
package com.dalvavel.concepts.help.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.roundToInt

class FocusableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : AppCompatImageView(context, attrs, defStyle) {

    private var horizontalFocus = 0.5f
    private var imageRatio = 1f

    fun setImageResource(resId: Int, horizontalFocus: Float) {
        super.setImageResource(resId)
        this.horizontalFocus = horizontalFocus
        val d = context.getDrawable(resId)!!
        imageRatio = d.intrinsicWidth.toFloat() / d.intrinsicHeight.toFloat()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // In portrait, when the image is noticeably wider than the view, scroll it towards the focus point
        val wf = w.toFloat()
        val hf = h.toFloat()
        val myRatio = wf / hf
        // Example: a 1080 by 1920 view (ratio 0.5625), image ratio 1.5 and focus 0.75 give (1920 ×
        // 1.5 − 1080) × 0.25 = 450 pixels of scroll.
        val scrollBy = if (h > w && myRatio < imageRatio && abs(imageRatio - myRatio) > 0.2f) {
            ((hf * imageRatio - wf) * (horizontalFocus - 0.5f)).roundToInt()
        } else {
            0
        }
        scrollX = scrollBy
    }
}
