/*
 * Draws a CopicWheelDrawable inside a plain View and repaints whenever the drawable invalidates
 * itself. The drawable's bounds form a square around (0, 0) sized to the outer radius, so negative
 * scroll offsets centre the wheel on any point. Selection, rotation angle and visibility go
 * straight to the drawable.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.drawable.CopicWheelDrawable
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.CopicWheelGeometry
import kotlin.math.roundToInt

class CopicWheelView(context: Context,
                     paletteColors: PaletteColors,
                     private val copicWheelGeometry: CopicWheelGeometry) : View(context) {
    /**
     * The view is set as callback so the drawable's invalidations reach invalidateDrawable below.
     */
    private val copicWheelDrawable: CopicWheelDrawable = CopicWheelDrawable(
            context = context,
            paletteColors = paletteColors,
            geometry = copicWheelGeometry).also { wheelDrawable ->
        wheelDrawable.callback = this
        val wheelRadius = copicWheelGeometry.radii.outerWheelEndRadius.roundToInt()
        wheelDrawable.setBounds(-wheelRadius, -wheelRadius, wheelRadius, wheelRadius)
    }

    init {
        // The wheel stays hidden until show(true).
        copicWheelDrawable.setVisible(false)
    }

    fun setSelectedColor(colorInt: Int?) {
        // Forcing the alpha byte to full makes a translucent colour match its opaque swatch; null
        // clears the selection.
        copicWheelDrawable.setSelectedColor(colorInt?.or(0xff000000.toInt()))
    }

    fun copicWheelGeometry(): CopicWheelGeometry {
        return copicWheelGeometry
    }

    fun setPosition(x: Int, y: Int) {
        scrollX = -x
        scrollY = -y
    }

    fun show(open: Boolean, showSelectedColorOnClose: Boolean = true) {
        // Set before the visibility change so the closing animation sees the flag.
        copicWheelDrawable.showSelectedColorOnClose = showSelectedColorOnClose
        copicWheelDrawable.setVisible(open)
    }

    fun isOpen(): Boolean = copicWheelDrawable.visible

    var angle: Float
        set(angle) {
            copicWheelDrawable.angle = angle
        }
        get() = copicWheelDrawable.angle

    fun selectedCellAngle() = copicWheelDrawable.selectedCellAngle()

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        copicWheelDrawable.draw(canvas)
    }

    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
        invalidate()
    }

}
