/*
 * Overlay that centers a vertical column with the brush preview above the cursor. The column is
 * moved with scrollTo rather than by layout, so its position on screen is offset by minus the
 * scroll. setPosition places the cursor center on a point. brushPropertiesButtonHit maps a touch
 * back through that same offset. Color setters are passed to the cursor view and the brush setters
 * to the preview.
 */
package com.dalvavel.concepts.controls.selection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.view.updateBackground
import com.dalvavel.concepts.view.extensions.calcMarginsToPositionAtCenter
import com.dalvavel.concepts.view.extensions.contains
import com.dalvavel.concepts.view.extensions.hidden

/**
 * An overlay showing the color picker cursor with a preview of the target brush above it.
 */
class ColorPickerView(context: Context) : FrameLayout(context) {

    private val colorPickerCursorView = ColorPickerCursorView(context)
    private val colorPickerBrushView = ColorPickerBrushView(context)
    /**
     * Reused on every setPosition call instead of allocating a new Point.
     */
    private val cachePoint = Point()
    private val containerView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val brushMargin = resources.getDimensionPixelSize(
            R.dimen.color_picker_brush_margin)
        addView(colorPickerBrushView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelSize(R.dimen.color_picker_brush_preview_height)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            setMargins(brushMargin, brushMargin, brushMargin, brushMargin)
        })
        addView(colorPickerCursorView, LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.selection_cursor_width),
            resources.getDimensionPixelSize(R.dimen.selection_cursor_width)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            // The cursor gets three times the brush margin on each side, and no vertical margin,
            // so it sits at the very bottom of the column.
            setMargins(brushMargin * 3, 0, brushMargin * 3, 0)
        })
    }

    init {
        addView(containerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER })
    }

    fun setTargetBrush(icon: Bitmap?, size: String, color: Int) {
        // The preview is hidden only when there is neither an icon nor size text; its properties
        // are updated only while it is visible.
        val isBrushVisible = icon != null || size.isNotEmpty()
        colorPickerBrushView.hidden(!isBrushVisible)
        if (isBrushVisible) {
            colorPickerBrushView.setBrushProperties(icon, size, color)
        }
    }

    /**
     * Returns the cursor view's width, which equals its height through its square layout params;
     * it is 0 before layout.
     */
    private fun cursorRadius() = colorPickerCursorView.width

    fun setCurrentColor(color: Int) {
        colorPickerCursorView.setCurrentColor(color)
        invalidate()
    }

    fun setProposedColor(color: Int) {
        colorPickerCursorView.setProposedColor(color)
        invalidate()
    }

    fun setBrushClickListener(listener: View.OnClickListener) {
        colorPickerBrushView.setOnClickListener(listener)
    }

    fun setPosition(x: Int, y: Int) {
        calcMarginsToPositionAtCenter(x, y, cachePoint)
        // The column is centered by gravity and the cursor sits at its bottom. The cursor's center
        // is therefore (column height - cursor width)/2 below the column's center, and raising y
        // by that amount moves the cursor onto the point. For a 200 tall column and a 60 wide
        // cursor, y drops by 70.
        cachePoint.y -= (containerView.height - cursorRadius()) / 2
        // Scrolling by minus the offset moves the content by plus the offset.
        scrollTo(-cachePoint.x, -cachePoint.y)
    }

    fun brushPropertiesButtonHit(x: Int, y: Int) : Boolean {
        // The scroll offset is added back so touches match the moved container. The hit area
        // covers only the visible brush preview, in the container's coordinates.
        return colorPickerBrushView.visibility == View.VISIBLE &&
            colorPickerBrushView.contains(x + scrollX - containerView.left, y + scrollY - containerView.top)
    }

    fun updateBrushBackground(foregroundColor: Int, tintColors: TintColors) {
        colorPickerBrushView.updateBackground(foregroundColor, tintColors)
    }
}
