/*
 * Image view that keeps the width given by its parent and sets its height from the bitmap's aspect
 * ratio. The ratio is recorded only in setImageBitmap, and onMeasure uses it to replace the
 * measured height.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class FixedWidthImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var imageSize: PointF? = null

    init {
        clipToOutline = true
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // A null bitmap stores 0 by 0, which makes onMeasure report zero size; images set by other
        // setters leave this value unchanged.
        imageSize = PointF(bm?.width?.toFloat() ?: 0f, bm?.height?.toFloat() ?: 0f)
    }

    /**
     * Example: a 400 by 200 bitmap with a measured width of 300 gives a height of 300 times 0.5,
     * that is 150. Without a recorded width the view measures as 0 by 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var newWidth = 0
        var newHeight = 0

        imageSize?.let { imageSize ->
            if (imageSize.x > 0) {
                newWidth = measuredWidth
                newHeight = (measuredWidth * (imageSize.y / imageSize.x)).toInt()
            }
        }

        setMeasuredDimension(newWidth, newHeight)
    }
}
