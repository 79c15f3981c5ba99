/*
 * Draws the brush-options disc in the middle of the wheel: a filled circle, then a panel and the
 * selected and hovered highlight paths, then the size, smoothing and opacity icons with their
 * value text. Setters only store state and call invalidateSelf, and draw reads all of it in one
 * pass. The geometry comes from positioning. When positioning.corner is null, each icon uses its
 * rectangular area. Otherwise each icon goes at an angle and radius chosen for the active option.
 * positionChanged updates the corner and the handedness, and every text-drawing step sets the
 * shared text alignment again before it draws.
 */
package com.dalvavel.concepts.toolwheel.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint

import androidx.annotation.ColorInt
import androidx.core.graphics.withSave
import androidx.core.graphics.withTranslation

import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.isLeft
import com.dalvavel.concepts.drawable.extensions.setPositionCenter
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.ToolWheelPositioning
import com.dalvavel.concepts.toolwheel.geometry.setSquareTopLeft
import com.dalvavel.concepts.toolwheel.geometry.setSquareTopRight
import com.dalvavel.concepts.toolwheel.geometry.vector
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning

import kotlin.math.roundToInt

/**
 * A drawable to go in the center of the color wheel, which displays various options depending
 * on what the user is doing - size, smoothing and opacity.
 */
class BrushOptionsDrawable(context: Context, private val positioning: OptionsPositioning) :
    Drawable(), ToolWheelPositioning {

    private var selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var hoveredPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var innerTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var panelFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val iconSize = context.resources.getDimensionPixelSize(R.dimen.options_icon_size)

    private val lightSelectedColor = context.getColor(R.color.white_alpha)
    private val darkSelectedColor = context.getColor(R.color.black_30pc)
    private val lightHoverColor = context.getColor(R.color.white_30pc)
    private val darkHoverColor = context.getColor(R.color.black_15pc)
    /**
     * Alpha given to the icon of a disabled option; an enabled icon gets the full 255.
     */
    private val iconAlphaInactive = 90

    /**
     * Mirrors the disc's horizontal offset and the half that is clipped, and is passed to
     * positioning when it builds the panel and the highlight paths.
     */
    private var leftHanded = false
    /**
     * While this is None, no panel or selected path is drawn and the full circle is filled.
     */
    private var brushOption: BrushOption = BrushOption.None
    /**
     * Kept apart from brushOption so a hover highlight can sit over a different, already selected
     * option.
     */
    private var hoveredBrushOption: BrushOption = BrushOption.None

    private var sizeEnabled = false
    private var opacityEnabled = false
    private var smoothingEnabled = false
    /**
     * An empty value makes drawSize show only the icon, centred in its area.
     */
    var strokeWidth: String = ""
        set(value) {
            field = value
            invalidateSelf()
        }
    var strokeSmoothing: String = "20%"
        set(value) {
            field = value
            invalidateSelf()
        }
    var strokeOpacity: String = "90%"
        set(value) {
            field = value
            invalidateSelf()
        }

    private val textPaintMetrics: Paint.FontMetrics
    private val debugPaint = Paint()

    private val sizeIcon: Drawable
    private val smoothingIcon: Drawable
    private val opacityIcon: Drawable

    /**
     * Baselines are fixed once in init from the text size and the area rectangles, so later
     * changes to those areas do not move the text.
     */
    private val sizeTextY: Float
    private val smoothingTextY: Float
    private val opacityTextY: Float

    fun setThemeColors(
        @ColorInt borderColor: Int,
        @ColorInt foregroundColor: Int,
        lightMode: Boolean
    ) {
        // Reads borderColor's alpha byte as a fraction and scales OPACITY_FACTOR by it. A border
        // alpha of 255 gives 243, and a border alpha of 128 gives 0.502 × 243 ≈ 122.
        val fillAlpha = (borderColor shr 24 and 0xff) / 255f
        fillPaint.color = borderColor.alpha((OPACITY_FACTOR * fillAlpha).roundToInt())
        // The panel shares the circle's colour, but setAlpha changes only fillPaint, so after a
        // setAlpha call the two can differ.
        panelFillPaint.color = fillPaint.color
        sizeIcon.setTint(foregroundColor)
        smoothingIcon.setTint(foregroundColor)
        opacityIcon.setTint(foregroundColor)
        innerTextPaint.color = foregroundColor
        selectedPaint.color = if (lightMode) {
            lightSelectedColor
        } else {
            darkSelectedColor
        }
        hoveredPaint.color = if (lightMode) {
            lightHoverColor
        } else {
            darkHoverColor
        }
        invalidateSelf()
    }


    /**
     * Unlike setHoveredOption there is no equality check, so every call redraws.
     */
    fun setActiveOption(brushOption: BrushOption) {
        this.brushOption = brushOption
        invalidateSelf()
    }

    fun setHoveredOption(brushOption: BrushOption) {
        // Hover events arrive repeatedly, so the drawable redraws only when the hovered option
        // changes.
        if (hoveredBrushOption != brushOption) {
            hoveredBrushOption = brushOption
            invalidateSelf()
        }
    }

    /**
     * Only the fill, text and divider paints take the alpha; the icons and the panel, selected and
     * hovered paints keep their own.
     */
    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        innerTextPaint.alpha = alpha
        dividerPaint.alpha = alpha
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    init {
        innerTextPaint.textSize = context.resources.getDimension(R.dimen.options_text_size)
        innerTextPaint.textAlign = Paint.Align.CENTER
        innerTextPaint.typeface = Typeface.DEFAULT_BOLD
        // The metrics are read after the text size and typeface are set, so the descent used for
        // sizeTextY matches the text as drawn.
        textPaintMetrics = innerTextPaint.fontMetrics
        dividerPaint.color = context.getColor(R.color.options_divider)
        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.strokeWidth = dpToPx(1.25f)
        selectedPaint.style = Paint.Style.FILL_AND_STROKE
        hoveredPaint.style = Paint.Style.FILL_AND_STROKE
        debugPaint.color = 0x200000FF

        // The !! throws during construction if a drawable resource cannot be loaded.
        sizeIcon = context.getDrawable(R.drawable.ic_ring_size)!!
        smoothingIcon = context.getDrawable(R.drawable.ic_ring_smoothing)!!
        opacityIcon = context.getDrawable(R.drawable.ic_ring_opacity)!!

        // Centres the text in sizeArea, allowing for its descent. With bottom 100, height 60, text
        // size 14 and descent 4, this gives 100 − (60 − 14 + 4)/2 = 75.
        sizeTextY =
            positioning.sizeArea.bottom - (positioning.sizeArea.height() - innerTextPaint.textSize + textPaintMetrics.descent) / 2f
        // Puts the baseline one icon plus one text height below the area's top. With top 10, icon
        // 24 and text 14, the baseline is at 48.
        smoothingTextY = positioning.smoothingArea.top + (iconSize + innerTextPaint.textSize)
        opacityTextY = positioning.opacityArea.top + (iconSize + innerTextPaint.textSize)
    }

    /**
     * Scratch rectangle reused on every draw, so no new Rect is allocated per frame.
     */
    private val tempBounds = Rect()

    override fun positionChanged(
        x: Int,
        y: Int,
        nearestCorner: LayoutData.Corner,
        corner: LayoutData.Corner?
    ) {
        // A null corner selects the centred area layout, and any other value switches the icons to
        // angular placement.
        if (corner != positioning.corner) {
            positioning.corner = corner
            invalidateSelf()
        }

        // Handedness is the opposite of the side that the nearest corner is on.
        val isLeftHanded = !nearestCorner.isLeft()
        if (leftHanded != isLeftHanded) {
            leftHanded = isLeftHanded
            invalidateSelf()
        }
    }

    fun setOptionsStates(sizeEnabled: Boolean, opacityEnabled: Boolean, smoothingEnabled: Boolean) {
        this.sizeEnabled = sizeEnabled
        this.opacityEnabled = opacityEnabled
        this.smoothingEnabled = smoothingEnabled
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // The circle's centre is placed centerY in from the left edge, or centerY in from the
        // right edge when left-handed. With 300×200 bounds, offsetX is 100 right-handed and 200
        // left-handed.
        val centerY = bounds.exactCenterY()
        val offsetX = if (leftHanded) bounds.width() - centerY else centerY

        // withSave limits the clip to the background circle, so the panel, paths and icons drawn
        // after it are not cut.
        canvas.withSave {
            // While an option is active only half of the background circle is drawn
            if (brushOption != BrushOption.None) {
                // The clip strip is one radius wide and one diameter tall, from the top.
                // Right-handed it runs from x 0, and left-handed it starts at the circle's centre.
                val clipRadius = positioning.radius.roundToInt()
                if (leftHanded) {
                    clipRect(offsetX.roundToInt(), 0, offsetX.roundToInt() + clipRadius, clipRadius * 2)
                } else {
                    clipRect(0, 0, clipRadius, clipRadius * 2)
                }
            }
            translate(offsetX, centerY)
            drawCircle(0f, 0f, positioning.radius, fillPaint)
        }
        // The paint order gives the layering: panel, then the selected path, then the hovered path
        // over it, then the icons and text on top.
        canvas.withTranslation(offsetX, centerY) {
            drawOptionsPanel(this)
            drawSelectedPath(this)
            drawHoveredPath(this)
            drawSize(this)
            drawSmoothing(this)
            drawOpacity(this)
        }
    }

    /**
     * Draws the panel only while an option is active; this step also resets the text alignment to
     * centre.
     */
    private fun drawOptionsPanel(canvas: Canvas) {
        when (brushOption) {
            BrushOption.None -> null
            else -> positioning.panelPosition(leftHanded)
        }?.also { path ->
            innerTextPaint.textAlign = Paint.Align.CENTER
            canvas?.drawPath(path, panelFillPaint)
        }
    }

    private fun drawSelectedPath(canvas: Canvas) {
        when (brushOption) {
            BrushOption.None -> null
            else -> positioning.selectedPaths(brushOption, leftHanded)
        }?.also { path ->
            canvas?.drawPath(path, selectedPaint)
        }
    }

    /**
     * Uses the same path builder as the selection but with the hovered option, and it is drawn
     * later, so a hover covers the selected fill.
     */
    private fun drawHoveredPath(canvas: Canvas) {
        when (hoveredBrushOption) {
            BrushOption.None -> null
            else -> positioning.selectedPaths(hoveredBrushOption, leftHanded)
        }?.also { path ->
            canvas?.drawPath(path, hoveredPaint)
        }
    }

    /**
     * Scratch point that vector fills in for the corner-layout icon positions.
     */
    private val cachedPoint = PointF()

    private fun drawSmoothing(canvas: Canvas) {
        // The alpha is set on every draw, so enabling or disabling an option takes effect on the
        // next frame.
        smoothingIcon.alpha = if (smoothingEnabled) 255 else iconAlphaInactive
        if (positioning.corner == null) {
            if (smoothingEnabled && strokeSmoothing.isNotEmpty()) {
                // With a value to show, the icon is squared into the top-left of the area. The
                // left-aligned text starts half an icon in from the area's left edge and sits
                // below the icon.
                tempBounds.setSquareTopLeft(positioning.smoothingArea, iconSize)
                smoothingIcon.setBounds(
                    tempBounds.left,
                    tempBounds.top,
                    tempBounds.right,
                    tempBounds.bottom
                )
                innerTextPaint.textAlign = Paint.Align.LEFT
                canvas.drawText(
                    strokeSmoothing,
                    (positioning.smoothingArea.left.toFloat() + iconSize / 2f),
                    smoothingTextY,
                    innerTextPaint
                )
            } else {
                // With no value, the icon's right edge sits on the area's centre. With centerX 50
                // and icon 24, it spans 26 to 50, and opacity mirrors this to the right.
                val halfIconSize = iconSize / 2
                val centerX = positioning.smoothingArea.centerX()
                val centerY = positioning.smoothingArea.centerY()
                smoothingIcon.setBounds(
                    centerX - iconSize,
                    centerY - halfIconSize,
                    centerX,
                    centerY + halfIconSize
                )
            }
        } else {
            // The angle depends on both the active option and this icon. It becomes a point at
            // cornerIconRadius, and the icon is centred there.
            positioning
                .cornerIconAngle(brushOption, BrushOption.Smoothing)
                .vector(positioning.cornerIconRadius(), cachedPoint)
                .also { vector ->
                    smoothingIcon.setPositionCenter(vector.x.toInt(), vector.y.toInt(), iconSize, iconSize)
                }
        }
        smoothingIcon.draw(canvas)
    }

    private fun drawOpacity(canvas: Canvas) {
        opacityIcon.alpha = if (opacityEnabled) 255 else iconAlphaInactive
        if (positioning.corner == null) {
            if (opacityEnabled && strokeOpacity.isNotEmpty()) {
                tempBounds.setSquareTopRight(positioning.opacityArea, iconSize)
                opacityIcon.setBounds(
                    tempBounds.left,
                    tempBounds.top,
                    tempBounds.right,
                    tempBounds.bottom
                )
                // The right-aligned text ends half an icon in from the area's right edge,
                // mirroring the smoothing layout.
                innerTextPaint.textAlign = Paint.Align.RIGHT
                canvas.drawText(
                    strokeOpacity,
                    (positioning.opacityArea.right.toFloat() - iconSize / 2f),
                    opacityTextY,
                    innerTextPaint
                )
            } else {
                val halfIconSize = iconSize / 2
                val centerX = positioning.opacityArea.centerX()
                val centerY = positioning.opacityArea.centerY()
                opacityIcon.setBounds(
                    centerX,
                    centerY - halfIconSize,
                    centerX + iconSize,
                    centerY + halfIconSize
                )
            }
        } else {
            positioning
                .cornerIconAngle(brushOption, BrushOption.Opacity)
                .vector(positioning.cornerIconRadius(), cachedPoint)
                .also { vector ->
                    opacityIcon.setPositionCenter(vector.x.toInt(), vector.y.toInt(), iconSize, iconSize)
                }
        }
        opacityIcon.draw(canvas)
    }

    private fun drawSize(canvas: Canvas) {
        // sizeY is the spare height, and half of it is added to centre the icon vertically. With
        // height 60 and icon 24, the icon top is 18 below the area's top.
        val sizeY = positioning.sizeArea.height() - iconSize
        val sizeLeft = positioning.sizeArea.left
        val top = positioning.sizeArea.top + sizeY / 2
        sizeIcon.alpha = if (sizeEnabled) 255 else iconAlphaInactive
        if (positioning.corner == null) {
            if (sizeEnabled && strokeWidth.isNotEmpty()) {
                sizeIcon.bounds.set(sizeLeft, top, sizeLeft + iconSize, top + iconSize)
                // The text is centred a third of an icon right of the area's centre. With centerX
                // 80 and icon 24, that is 88.
                val sizeTextX = positioning.sizeArea.centerX().toFloat() + iconSize / 3f
                innerTextPaint.textAlign = Paint.Align.CENTER
                canvas.drawText(strokeWidth, sizeTextX, sizeTextY, innerTextPaint)
            } else {
                //Draw only the icon, perfectly centred
                val sizeRight = positioning.sizeArea.centerX()
                sizeIcon.bounds.set(
                    sizeRight - iconSize / 2,
                    top,
                    sizeRight + iconSize / 2,
                    top + iconSize
                )
            }
        } else {
            positioning
                .cornerIconAngle(brushOption, BrushOption.Size)
                .vector(positioning.cornerIconRadius(), cachedPoint)
                .also { vector ->
                    sizeIcon.setPositionCenter(vector.x.toInt(), vector.y.toInt(), iconSize, iconSize)
                }
        }
        sizeIcon.draw(canvas)
    }

    companion object {
        /**
         * The fill alpha reached when borderColor is fully opaque, out of a maximum of 255.
         */
        private const val OPACITY_FACTOR = 243
    }
}
