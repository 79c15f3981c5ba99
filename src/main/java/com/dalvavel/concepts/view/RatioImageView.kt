/*
 * Sizes an image view from one measured side and a ratio. It clips the drawn image to a rounded
 * rectangle placed where the image matrix puts the drawable. The ratios and the corner radius come
 * from XML attributes; setHeightToWidthRatio switches to width-driven sizing at runtime.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView
import com.dalvavel.concepts.common.R

/**
 * An image view sized by a fixed width/height ratio, with its image clipped to rounded corners.
 */
class RatioImageView(context: Context, attributeSet: AttributeSet) : AppCompatImageView(context, attributeSet) {

    private val imageBounds = RectF()
    private val drawableRect = RectF()
    private val clipPath = Path()
    /**
     * Zero means unset. When both ratios are non-zero, widthRatio wins because onMeasure checks it
     * first.
     */
    private var widthRatio = 0.0f
    private var heightRatio = 0.0f
    private var cornerRadius = 0.0f

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.RatioImageView, 0, 0).run {
            widthRatio = getFloat(R.styleable.RatioImageView_widthRatioToHeight, 0.0f)
            heightRatio = getFloat(R.styleable.RatioImageView_heightRatioToWidth, 0.0f)
            cornerRadius = getDimension(R.styleable.RatioImageView_imageCornerRadius, 0.0f)
            recycle()
        }
    }

    fun setHeightToWidthRatio(ratio: Float) {
        heightRatio = ratio
        // widthRatio must be cleared here, since it takes priority over heightRatio in onMeasure.
        widthRatio = 0f
        requestLayout()
    }

    /**
     * The parent's measurement is kept for one side and replaced for the other. Example: a
     * measured width of 300 with heightRatio 0.75 gives 300 x 225, and widthRatio 2 with a
     * measured height of 100 gives 200 x 100. The derived side is not limited by its measure spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        when {
            widthRatio != 0.0f -> overrideSize(
                width = (measuredHeight * widthRatio).toInt(),
                height = measuredHeight
            )
            heightRatio != 0.0f -> overrideSize(
                width = measuredWidth,
                height = (measuredWidth * heightRatio).toInt()
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Without a drawable, nothing is drawn at all.
        val drawable = drawable ?: return
        drawableRect.set(
            0f, 0f,
            drawable.intrinsicWidth.toFloat(),
            drawable.intrinsicHeight.toFloat()
        )
        // Mapping the drawable's intrinsic bounds through the image matrix gives the area the
        // image actually occupies. The rounded corners therefore follow the scaled image rather
        // than the view edges.
        imageMatrix.mapRect(imageBounds, drawableRect)
        clipPath.reset()
        clipPath.addRoundRect(imageBounds, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

    private fun overrideSize(
        @Px width: Int, @Px height: Int
    ) {
        setMeasuredDimension(width, height)
    }
}
