/*
 * Draws one wheel cell in a frame rotated by displayAngle: a shared bitmap tinted with color, its
 * name as a label, optional starred and recent icons, and a scaled highlight outline. move()
 * animates the cell from its start offset toward the origin while fading it, and initialise() must
 * run before any instance exists.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

import com.dalvavel.concepts.drawable.TranslucentDrawable
import com.dalvavel.concepts.drawable.extensions.setPosition
import com.dalvavel.concepts.extensions.ascentSize
import com.dalvavel.concepts.extensions.isBlack

import kotlin.math.min
import kotlin.math.roundToInt

class ColorWheelCellDrawable(
    private val pos: Float,
    private val bitmap: Bitmap,
    val displayAngle: Float,
    private val cellPaint: Paint,
    private val textPaint: Paint,
    private val highlightedPaint: Paint,
    absolutePath: Path?,
    private val debugPaint: Paint?
) : TranslucentDrawable() {

    var colorName = "001"
        set(value) {
            field = value
            textWidth = textPaint.measureText(value)
            // Label x offset, for example bitmap height 200 and text width 80 give (200 - 80) / 4
            // = 30.
            textPosOffset = (bitmap.height - textWidth) / 4f
        }

    companion object {
        private var iconPadding = 0
        private lateinit var starredIcon: Drawable
        private lateinit var recentIcon: Drawable

        const val None = 0

        /**
         * Call this before constructing any cell, because the icon coordinates below read these
         * lateinit icons during construction, which throws if they are unset.
         */
        fun initialise(iconPadding: Int, starredIcon: Drawable, recentIcon: Drawable) {

            this.iconPadding = iconPadding
            this.starredIcon = starredIcon
            this.recentIcon = recentIcon
        }
    }

    private var textWidth = 0f
    private var textPosOffset = 0f
    private val textPosY = (bitmap.width / 2f) - textPaint.fontMetrics.ascentSize()
    private val bitmapDrawY = -bitmap.height / 2f
    private val starredIconX = (bitmap.width / 2f).roundToInt()
    private val starredIconY = bitmap.height / 2 - starredIcon.intrinsicWidth - iconPadding
    private val recentIconX = (bitmap.width / 2f).roundToInt() + 1
    private val recentIconY = bitmap.height / 2 - recentIcon.intrinsicWidth - iconPadding

    var color: Int = 0
        set(value) {
            field = value
            // SRC_IN paints the whole bitmap in this color but keeps each pixel's alpha, so the
            // cell's shape survives.
            tintFilter = PorterDuffColorFilter(field, PorterDuff.Mode.SRC_IN)
        }

    private var tintFilter: ColorFilter? = null
    private var progress = 1f
    private var positionProgress = pos
    private var alphaInt = 255
    private val path = Path()
    private var pathScaleByBy: Float = 0f

    var highlight: Boolean = false
    var starred: Boolean = false
    var recent: Boolean = false

    init {
        val matrix = Matrix()
        // Shifting the path left by pos puts it in the cell's local frame, whose origin draw
        // translates to positionProgress.
        matrix.setTranslate(-pos, 0f)
        if (absolutePath != null) {
            this.path.set(absolutePath)
        }
        this.path.transform(matrix)
    }

    /**
     * progress 0 leaves the cell at startPosition (or pos) and opaque. For example, pos 300 with
     * progress 0.5 gives offset 150 and alpha 191, and progress 1 reaches offset 0, fully
     * transparent.
     */
    fun move(progress: Float, startPosition: Float? = null) {
        this.progress = 1 - progress
        positionProgress = startPosition ?: pos
        positionProgress *= this.progress
        // The 1.5 factor holds full alpha until this.progress falls below about 0.67.
        setAlpha(min(255, (this.progress * 1.5f * 255).roundToInt()))
    }

    fun scaleUpBy(scale: Float) {
        pathScaleByBy = scale
    }

    override fun setAlpha(alpha: Int) {
        alphaInt = alpha
    }

    override fun draw(canvas: Canvas) {
        // None equals 0, so a cell whose color is 0 draws nothing.
        if (isVisible && color != None) {
            cellPaint.colorFilter = tintFilter
            cellPaint.alpha = alphaInt

            textPaint.color = if (color.isBlack()) Color.WHITE else Color.BLACK
            textPaint.alpha = alphaInt

            canvas.save()
            canvas.rotate(displayAngle, 0f, 0f)
            // Rotating before translating makes the offset run along the cell's own angle.
            canvas.translate(positionProgress, 0f)

            if (highlight) {
                canvas.save()
                // Scale pivots on the bitmap's centre on the axis; this save is restored after the
                // outline, so the label and icons stay unscaled.
                canvas.scale(1 + pathScaleByBy, 1 + pathScaleByBy, bitmap.width / 2f, 0f)
            }

            canvas.drawBitmap(bitmap, 0f, bitmapDrawY, cellPaint)

            if (highlight) {
                canvas.drawPath(path, highlightedPaint)
                canvas.restore()
            }

            // Text is drawn in a frame rotated 270°, which is restored before the icons.
            canvas.save()
            canvas.rotate(270f, 0f, 0f)
            canvas.drawText(colorName, -textPosOffset, textPosY, textPaint)
            canvas.restore()

            if (starred) {
                starredIcon.setPosition(starredIconX, starredIconY)
                starredIcon.draw(canvas)
            }

            if (recent) {
                // With both icons shown, the recent icon shifts by the starred icon's height plus
                // padding.
                val offset = if (starred) starredIcon.intrinsicHeight + iconPadding else 0
                recentIcon.setPosition(recentIconX, recentIconY - offset)
                recentIcon.draw(canvas)
            }

            // The debug outline appears only when the cell is nearly at rest, with progress above
            // 0.99.
            if (debugPaint != null && progress > 0.99f) {
                canvas.drawPath(path, debugPaint)
            }

            canvas.restore()
        }
    }

    fun positionProgress(): Float {
        return positionProgress
    }
}
