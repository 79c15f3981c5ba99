/*
 * Draws palette colors as a grid of square cells in row-major order, reports taps on a cell to a
 * listener, and shows a ripple over the pressed cell. The column count comes from the measured
 * width divided by an ideal cell size, while the drawn cell size is whatever setCellSize last
 * supplied, zero until then. setPalette must run before measuring, drawing or touch handling,
 * because each reads the lateinit palette.
 */
package com.dalvavel.concepts.controls.palettes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.dalvavel.concepts.colors.PaletteColor
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.extensions.lightColor

import kotlin.math.ceil
import kotlin.math.roundToInt

class PaletteView(context: Context) : View(context) {

    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        private val cellRect = RectF()

        // Finds the first cell under the tap by testing each cell rectangle; a tap outside every
        // cell returns false without notifying.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            (0..palette.colors.size - 1).firstOrNull { paletteCellRect(it, cellRect).contains(e.x, e.y) }
                    ?.let { index ->
                        paletteListener?.colorSelected(palette, palette.colors[index])
                        return true
                    }
            return false
        }

        // Prepares the ripple for the pressed cell, or clears it when the press misses every cell;
        // it always returns true so the detector keeps tracking the gesture.
        override fun onDown(e: MotionEvent): Boolean {
            (0..palette.colors.size - 1).firstOrNull { paletteCellRect(it, cellRect).contains(e.x, e.y) }
                ?.let { index ->

                    val radius = cellSize / 2
                    val rect = paletteCellRect(index, cellRect)
                    val centerX = rect.centerX()
                    val centerY = rect.centerY()

                    // Light colors get the dark ripple and other colors get the light one, keeping
                    // contrast with the cell.
                    activeRipple = when (palette.colors[index].hexValue.lightColor()) {
                        true -> rippleDark
                        else -> rippleLight
                    }

                    // The bounds form a square of side cellSize centered on the cell, matching the
                    // cell itself.
                    activeRipple?.setBounds(
                            (centerX - radius).toInt(),
                            (centerY - radius).toInt(),
                            (centerX + radius).toInt(),
                            (centerY + radius).toInt())

                    activeRipple?.setHotspot(e.x, e.y)

                } ?: run {
                activeRipple = null
            }

            return true
        }
    })

    private var activeRipple: RippleDrawable? = null
    private val cellSizeIdeal = context.resources.getDimensionPixelSize(R.dimen.palette_color_size)
    private var cellSize: Float = 0f
    private var colorsPerRow: Int = 1
    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val fillRect = RectF()

    private var height: Float = 0f

    private val rippleDark = context.getDrawable(R.drawable.palette_cell_ripple_dark) as RippleDrawable?
    private val rippleLight = context.getDrawable(R.drawable.palette_cell_ripple_light) as RippleDrawable?

    private var paletteListener: PaletteListener? = null
    private lateinit var palette: Palette

    init {
        isClickable = true
        // With the view as callback, ripple animation frames go to invalidateDrawable, which
        // redraws the whole view.
        rippleDark?.callback = this
        rippleLight?.callback = this
    }

    fun setPalette(palette: Palette) {
        this.palette = palette
        invalidate()
        requestLayout()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Because of the short-circuit, the detector sees the event only when super returns true,
        // which the clickable flag set in init normally ensures.
        return super.onTouchEvent(event) && gestureDetector.onTouchEvent(event)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Forwarding the pressed state lets the ripples run their state animations.
        rippleDark?.state = drawableState
        rippleLight?.state = drawableState
    }

    fun setPaletteListener(paletteListener: PaletteListener) {
        this.paletteListener = paletteListener
    }

    fun setCellSize(cellSize: Float) {
        this.cellSize = cellSize
        height = cellSize * ceil(palette.colors.size.toFloat() / colorsPerRow).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        (0..palette.colors.size - 1).forEach { index ->
            paletteCellRect(index, fillRect)
            paint.color = palette.colors[index].hexValue
            canvas.drawRect(fillRect, paint)
        }
        activeRipple?.run {
            canvas.save()
            // Clipping keeps the ripple inside its cell square.
            canvas.clipRect(bounds)
            draw(canvas)
            canvas.restore()
        }
    }

    override fun invalidateDrawable(drawable: Drawable) {
        invalidate()
    }

    /**
     * Fills the given rect with the cell's bounds; with 4 columns, index 6 lands in column 2, row
     * 1, spanning 2 to 3 cellSizes horizontally and 1 to 2 vertically.
     */
    private fun paletteCellRect(index: Int, rect: RectF): RectF {
        with(rect) {
            set(
                    cellSize * (index % colorsPerRow),
                    cellSize * (index / colorsPerRow),
                    cellSize * (index % colorsPerRow) + cellSize,
                    cellSize + cellSize * (index / colorsPerRow)
            )
        }

        return rect
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // At least one column is kept, so dividing by colorsPerRow never hits zero; a width of 500
        // with an ideal size of 120 gives 4.
        colorsPerRow = (measuredWidth / cellSizeIdeal).coerceAtLeast(1)
        // Rows round up: 10 colors in 4 columns need 3 rows, so the height is 3 times cellSize.
        val height = cellSize * ceil(palette.colors.size.toFloat() / colorsPerRow).toFloat()
        setMeasuredDimension(measuredWidth, height.roundToInt())
    }

    interface PaletteListener {
        fun colorSelected(palette: Palette, paletteColor: PaletteColor)
    }
}
