/*
 * Draws a circular tool wheel: up to eight tool cells, an undo cell, a redo cell and, when fewer
 * than eight tools are set, an "add" placeholder cell, all rotated by the public angle. Callers
 * push state through the setters (slot list, colours, hovered and selected index, undo/redo
 * enablement, handedness), and each setter stores it and invalidates so the next draw picks it up.
 * setRightHanded must be called before the cells get distinct angles. showSlots and hideSlots run
 * one shared animator that moves every cell between the centre and its ring position. A second 200
 * ms animation fades in the highlighted selected cell, drawn last on top of the others.
 */
package com.dalvavel.concepts.toolwheel.drawable

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.graphics.ColorUtils
import com.dalvavel.concepts.brushes.BrushPackMetaData
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.drawable.extensions.setPositionCenter
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.croppedWidth
import com.dalvavel.concepts.extensions.opaque
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.geometry.Geometry
import com.dalvavel.concepts.toolwheel.geometry.ToolWheelGeometry
import com.dalvavel.concepts.toolwheel.view.ToolBarSlotStateUI
import com.dalvavel.concepts.utility.toolId
import kotlin.math.min
import kotlin.math.roundToInt

class ToolWheelDrawable(context: Context, private val geometry: ToolWheelGeometry, loadedIcons: Map<BrushId, Bitmap>) : Drawable() {
    private val resources: Resources = context.resources

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val hoveredFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val toolColorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pointSizePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val toolSlots = ArrayList<ToolBarSlotStateUI>()
    /**
     * Progress of the grow/shrink animation from 0 (cells pulled in to the centre) to 1 (cells at
     * their ring position); it starts at 1 so a wheel drawn before any animation shows every cell
     * in place.
     */
    private var toolTranslateX = 1f

    private val icons = HashMap<BrushId, Drawable>()
    private var hoveredToolIndex: Int? = null
    /**
     * Null until the first setRightHanded call; until then every entry of angles stays 0.
     */
    private var leftHanded: Boolean? = null
    /**
     * Only read to decide whether a selection change should fade in; -1 means no earlier
     * selection.
     */
    private var prevSelectedToolIndex: Int = -1
    private var selectedToolIndex: Int = -1
    private var animator: ValueAnimator? = null

    /**
     * Rotation in degrees applied to the whole wheel; each change redraws.
     */
    var angle: Float = 0f
        set(value) {
            field = value
            invalidateSelf()
        }

    private val iconHeight: Int = context.resources.getDimensionPixelSize(R.dimen
            .tool_wheel_tool_icon_height)
    private var undoAngle: Int = 0
    private var redoAngle: Int = 0
    private val undoRedoInactiveAlpha = 70

    private var bgColor = 0

    private val animation = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Fade-in progress of the selected cell's highlight, 0..1, driven by animation; it stays 1
     * when no fade has run.
     */
    private var selectedAlpha = 1f

    private val textColorDark: Int
    private val textColorLight: Int
    private var useLightText = false
    private val textPositionY: Float
    private val toolLinePath: Path
    private val emptyToolLinePath: Path
    private val toolFillPath: Path
    private val emptyToolFillPath: Path
    private val selectedToolFillPath: Path
    private val colorPath: Path
    private val iconPositionTextOffset: Int
    private val iconPositionX: Float
    private val iconPositionY: Float
    private val interpolators: List<Interpolator>
    private val iconColorFilters: Array<ColorFilter?>
    private val darkFilter: ColorFilter
    private val lightFilter: ColorFilter
    private val redoIcon: Drawable
    private val undoIcon: Drawable
    private val emptySlotIcon: Drawable

    init {
        fillPaint.style = Paint.Style.FILL
        hoveredFillPaint.style = Paint.Style.FILL

        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = resources.getDimension(R.dimen.tool_wheel_tool_line)

        shadowPaint.style = Paint.Style.STROKE
        shadowPaint.strokeWidth = resources.getDimension(R.dimen.tool_wheel_tool_line)

        selectedPaint.style = Paint.Style.FILL
        selectedPaint.strokeJoin = Paint.Join.ROUND
        selectedPaint.strokeCap = Paint.Cap.ROUND

        toolColorPaint.style = Paint.Style.STROKE
        toolColorPaint.strokeWidth = resources.getDimension(R.dimen.tool_wheel_tool_color_line)
        toolColorPaint.strokeCap = Paint.Cap.SQUARE

        textColorDark = context.getColor(R.color.tool_wheel_pt_size_text)
        textColorLight = context.getColor(R.color.tool_wheel_pt_size_text_light)
        pointSizePaint.color = textColorDark
        pointSizePaint.textSize = resources.getDimension(R.dimen.tool_wheel_pt_size_text)
        pointSizePaint.textAlign = Paint.Align.CENTER
        pointSizePaint.typeface = Typeface.DEFAULT_BOLD

        // Negative offset from the icon centre, so the thickness text sits above the icon in the
        // icon's rotated frame.
        textPositionY = -(pointSizePaint.textSize + pointSizePaint.fontMetrics.descent)

        val colorWidth = resources.getDimension(R.dimen.tool_wheel_color_stroke_width)
        val triangleRadius = resources.getDimension(R.dimen.tool_wheel_selected_radius)

        val ringWidth = geometry.ringWidth()
        // Each cell covers 36°, so ten cells (eight tools, undo, redo) make a full circle; the
        // empty placeholder uses a ring 90% as deep.
        toolLinePath = Geometry.buildToolCellPath(36f, geometry.innerRadius, ringWidth)
        val emptyPathSize = ringWidth * 0.9f
        emptyToolLinePath = Geometry.buildToolCellPath(36f, geometry.innerRadius, emptyPathSize)
        // Fill paths begin one pixel inside the inner radius so no gap shows between fill and
        // outline.
        toolFillPath = Geometry.buildToolCellFillPath(36f, geometry.innerRadius -1f, ringWidth)
        emptyToolFillPath = Geometry.buildToolCellFillPath(36f, geometry.innerRadius -1f, emptyPathSize)

        // The selected cell is 10% wider in angle (39.6°) and 10% deeper than a normal cell.
        selectedToolFillPath = Geometry.buildSelectedToolCellPath(39.6f, geometry.innerRadius, ringWidth * 1.1f, triangleRadius)
        colorPath = Geometry.buildToolColorPath(36f, geometry.innerRadius, colorWidth)

        iconPositionTextOffset = resources.getDimensionPixelSize(R.dimen.tool_wheel_tool_icon_margin)
        iconPositionX = geometry.innerRadius + ringWidth / 2f
        iconPositionY = 0f

        // 8 tool slots plus the redo and undo slots
        interpolators = (1..10).map { n ->
            DecelerateInterpolator(8f - (10 - n) / (10 / 7f))
        }
        // Holds one filter per tool cell, filled in setToolSlots; with eight entries the slot list
        // may hold at most eight tools.
        iconColorFilters = Array(8) {
             null
        }

        loadedIcons.forEach {
            icons[it.key] = BitmapDrawable(resources, it.value)
        }

        darkFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
        lightFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)

        redoIcon = context.getDrawable(R.drawable.btn_redo)!!.also {
            it.setPositionCenter(iconPositionX.toInt(), iconPositionY.toInt())
        }
        undoIcon = context.getDrawable(R.drawable.btn_undo)!!.also {
            it.setPositionCenter(iconPositionX.toInt(), iconPositionY.toInt())
        }
        emptySlotIcon = context.getDrawable(R.drawable.ic_add_tool)!!.also {
            it.setPositionCenter((iconPositionX * 0.96f).toInt(), iconPositionY.toInt())
        }

        // Starts with undo enabled and redo dimmed.
        setUndoRedoState(undo = true, redo = false)

        animation.duration = 200
        // Drives selectedAlpha from 0 to 1; the draw code reads it for both the highlight alpha
        // and the skip test in dontDrawToolSelectedTool.
        animation.addUpdateListener {
            selectedAlpha = it.animatedValue as Float
            invalidateSelf()
        }
    }

    fun setSlotColors(backgroundColor: Int, borderColor: Int, useLightText: Boolean) {
        bgColor = backgroundColor
        linePaint.color = borderColor
        shadowPaint.color = borderColor
        fillPaint.color = backgroundColor
        // Hovered cells use the border colour at half alpha laid over the background.
        hoveredFillPaint.color = ColorUtils.compositeColors(borderColor.alpha(127), backgroundColor)

        // Icon filters depend on bgColor through fixedToolColor, so the current slots are passed
        // back through setToolSlots after bgColor is updated; the order of these two steps
        // matters.
        setToolSlots(toolSlots.map { it.copy() })
        this.useLightText = useLightText
        invalidateSelf()
    }

    fun setSelectedToolIndex(toolIndex: Int) {
        // Repeating the same index does nothing, so a running fade is not restarted.
        if (selectedToolIndex != toolIndex) {
            prevSelectedToolIndex = selectedToolIndex
            // The very first selection appears at once, since selectedAlpha is still 1; later
            // changes fade in from 0.
            if (prevSelectedToolIndex != -1) {
                animateSelection()
            }
            selectedToolIndex = toolIndex
            invalidateSelf()
        }
    }

    fun setHoveredTool(sliceIndex: Int?) {
        if (sliceIndex != hoveredToolIndex) {
            hoveredToolIndex = sliceIndex
            invalidateSelf()
        }
    }

    /**
     * The icon tint comes from the fixed tool colour first, then the slot colour made opaque, then
     * black; filters are stored by slot index so they line up with toolSlots in draw.
     */
    fun setToolSlots(slots: List<ToolBarSlotStateUI>) {
        toolSlots.clear()
        slots.forEachIndexed { index, tool ->
            toolSlots.add(tool)
            iconColorFilters[index] = PorterDuffColorFilter(BrushPackMetaData.fixedToolColor(tool.tool.toolId(), bgColor) ?: tool.color?.opaque() ?: Color.BLACK,
                    PorterDuff.Mode.SRC_ATOP)
        }
        invalidateSelf()
    }

    fun setUndoRedoState(undo: Boolean, redo: Boolean) {
        undoIcon.alpha = if (undo) 255 else undoRedoInactiveAlpha
        redoIcon.alpha = if (redo) 255 else undoRedoInactiveAlpha
        invalidateSelf()
    }

    fun setRightHanded(rightHanded: Boolean) {
        // Updates the shared geometry object as well as the local angles.
        geometry.leftHanded = !rightHanded
        setLeftHanded(!rightHanded)
    }

    private fun animateSelection() {
        // Cancelling before start makes each fade begin again from 0.
        if (animation.isRunning) animation.cancel()
        animation.start()
    }

    /**
     * Angle in degrees of each of the eight tool cells, filled by setLeftHanded.
     */
    private val angles = Array(8) { 0f }
    private fun setLeftHanded(value: Boolean?) {
        // A null value or an unchanged side leaves the angles untouched.
        if (leftHanded != value && value != null) {
            leftHanded = value
            val startAngle: Int
            val step: Int
            // Left-handed: tools run from 306° down to 54° in steps of 36, undo at 342° and redo
            // at 378° (the same as 18°). Right-handed: tools run 234°, 270°, 306°, 342°, 18°, 54°,
            // 90°, 126°, with redo at 162° and undo at 198°. Both layouts fill all ten 36°
            // positions.
            if (value) {
                undoAngle = 342
                redoAngle = 378
                startAngle = 306
                step = -36
            } else {
                undoAngle = 198
                redoAngle = 162
                startAngle = 234
                step = 36
            }
            angles.forEachIndexed { i, _ ->
                angles[i] = (startAngle + step * i + 360 * 100) % 360f
            }
            invalidateSelf()
        }
    }

    fun showSlots() {
        growSlots()
    }

    fun hideSlots() {
        shrinkSlots()
    }

    private fun growSlots() {
        // Growing always restarts from the centre, even if a shrink was only part done.
        toolTranslateX = 0f
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                toolTranslateX = it.animatedFraction
                invalidateSelf()
            }
            duration = 600
            startDelay = 300
            start()
        }
    }

    /**
     * Shrinking always runs from 1 down to 0, so an interrupted grow jumps to fully open before it
     * shrinks.
     */
    private fun shrinkSlots() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                toolTranslateX = (1 - it.animatedFraction)
                invalidateSelf()
            }
            duration = 600
            startDelay = 0
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Every cell is drawn inside this rotation, so changing angle turns the whole wheel.
        canvas.rotate(angle, 0f, 0f)


        canvas.save()
        canvas.rotate(redoAngle.toFloat())
        canvas.translate(animationTranslation(8, toolTranslateX), 0f)
        // Undoes both the cell rotation and the wheel rotation about the icon centre, so undo and
        // redo icons stay upright on screen whatever the wheel angle.
        canvas.rotate(-redoAngle - angle, iconPositionX, iconPositionY)
        redoIcon.draw(canvas)
        canvas.restore()

        canvas.save()
        canvas.rotate(undoAngle.toFloat())
        canvas.translate(animationTranslation(9, toolTranslateX), 0f)
        canvas.rotate(-undoAngle - angle, iconPositionX, iconPositionY)
        undoIcon.draw(canvas)
        canvas.restore()

        for (i in toolSlots.indices) {
            // While the selected cell's highlight is above half faded in, its plain cell is
            // skipped; below that, both are drawn and the highlight fades in over it.
            if (dontDrawToolSelectedTool(i)) continue

            val slot = toolSlots[i]
            val hasPt = slot.thickness != null
            val iconPositionX = this.iconPositionX - if (hasPt) iconPositionTextOffset else 0
            val toolType = slot.tool.toolId()
            // Here the slot's own colour comes before the fixed tool colour, and a colour of
            // neither kind makes the colour strip transparent.
            var slotColor = slot.color ?: BrushPackMetaData.fixedToolColor(toolType, bgColor) ?: Color.TRANSPARENT
            val slotIcon = toolType?.let {
                icons[BrushId(it)]?.also {
                    it.setPositionCenter(iconPositionX.toInt(), iconPositionY.toInt(), croppedWidth(iconHeight, it.intrinsicWidth, it.intrinsicHeight), iconHeight)
                }
            }
            // The top byte of the slot colour gives its alpha, for example 0x80FF0000 gives 128;
            // with no colour the cell is fully opaque.
            var slotAlpha = slot.color?.let { it shr 24 and 0xff } ?: 255
            // Cells that cannot be activated are dimmed to alpha of at most 100 for both the
            // colour strip and the icon.
            if (!slot.canBeActivated) {
                slotColor = slotColor.alpha(min(100, slotAlpha))
            }
            toolColorPaint.color = slotColor
            slotIcon?.colorFilter = iconColorFilters[i]
            slotIcon?.alpha = if (slot.canBeActivated) slotAlpha else min(100, slotAlpha)
            canvas.save()
            canvas.rotate(angles[i])
            canvas.translate(animationTranslation(i, toolTranslateX), 0f)
            canvas.drawPath(toolFillPath, if (hoveredToolIndex != null && i == hoveredToolIndex) hoveredFillPaint else fillPaint)
            canvas.drawPath(toolLinePath, linePaint)
            canvas.drawPath(colorPath, toolColorPaint)
            canvas.save()
            // Tool icons turn with their cell rather than staying upright, unlike undo and redo.
            canvas.rotate(90f, iconPositionX, iconPositionY)
            slotIcon?.draw(canvas)
            if (hasPt) {
                pointSizePaint.color = if (useLightText) textColorLight else textColorDark
                pointSizePaint.alpha = if (slot.canBeActivated) 255 else 100
                canvas.drawText("${slot.displayValue}", iconPositionX, textPositionY, pointSizePaint)
            }
            canvas.restore()
            canvas.restore()
        }

        // The placeholder takes the first free position, for example index 5 when five tools are
        // set; with eight tools none is drawn.
        if (toolSlots.size < 8) {
            val i = toolSlots.size
            canvas.save()
            canvas.rotate(angles[i])
            canvas.translate(animationTranslation(i, toolTranslateX), 0f)
            canvas.drawPath(emptyToolFillPath, fillPaint)
            canvas.drawPath(emptyToolLinePath, linePaint)

            emptySlotIcon.colorFilter = PorterDuffColorFilter(if (useLightText) textColorLight else textColorDark, PorterDuff.Mode.SRC_ATOP)
            emptySlotIcon.alpha = 85
            emptySlotIcon.draw(canvas)

            canvas.restore()
        }

        // The selection is drawn last so the larger highlighted cell overlaps its neighbours.
        if (selectedToolIndex != -1) {
            drawSelection(canvas, selectedToolIndex, selectedAlpha)
        }
        canvas.restore()
    }

    /**
     * Returns -innerRadius·(1 − f(t)): at t = 0 the cell is moved back by the full inner radius to
     * the centre, and at t = 1 it is moved 0. DecelerateInterpolator gives f(t) = 1 − (1 −
     * t)^(2·factor), so at t = 0.5 cell 9 (factor 8) is almost in place while cell 0 (factor about
     * 1.7) has covered about 90%.
     */
    private fun animationTranslation(i: Int, toolTranslateX: Float): Float {
        return -geometry.innerRadius - (-geometry.innerRadius *
                interpolators[i].getInterpolation(toolTranslateX))
    }

    private fun dontDrawToolSelectedTool(i: Int) =
            i == selectedToolIndex && selectedAlpha > 0.5f

    private fun drawSelection(canvas: Canvas, i: Int, animationProgress: Float) {
        val slot = toolSlots[i]
        val hasPt = slot.thickness != null

        val iconPositionX = this.iconPositionX - if (hasPt) iconPositionTextOffset else 0
        // Unlike draw, the fixed tool colour wins here and white is the last fallback.
        val rawSlotColor = BrushPackMetaData.fixedToolColor(slot.tool.toolId(), bgColor) ?: slot.color?.opaque() ?: Color.WHITE
        val rawSlotAlpha = if (BrushPackMetaData.fixedToolColor(slot.tool.toolId(), bgColor) != null) 255 else slot.color?.let { it shr 24 and 0xff } ?: 255
        val rawSlotAlphaProgress = rawSlotAlpha / 255f
        // Fade progress times this drawable's getAlpha(); the slot's own alpha then scales the
        // fill. For example progress 0.5, getAlpha 255 and slot alpha 128 give a fill alpha of
        // about 64 and an icon and outline alpha of 128.
        val nominalAlpha = animationProgress * (alpha / 255f)
        val animatedAlpha = (nominalAlpha * 255f).roundToInt()
        val type = slot.tool.toolId()
        val icon = type?.let {
            icons[BrushId(it)]?.also {
                it.setPositionCenter(iconPositionX.toInt(), iconPositionY.toInt(), croppedWidth(iconHeight, it.intrinsicWidth, it.intrinsicHeight), iconHeight)
            }
        }

        selectedPaint.color = (rawSlotColor.alpha((nominalAlpha * rawSlotAlphaProgress * 255f).roundToInt()))
        // The icon filter and text colour are chosen by the luminance of the highlight laid over
        // the background, so they stay readable on light and dark tool colours.
        icon?.colorFilter = iconFilter(ColorUtils.compositeColors(selectedPaint.color, bgColor))
        icon?.alpha = if (slot.canBeActivated) animatedAlpha else 100

        shadowPaint.alpha = animatedAlpha

        canvas.save()
        canvas.rotate(angles[i])
        canvas.translate(animationTranslation(i, toolTranslateX), 0f)
        // Drawing the opaque background fill first makes a translucent tool colour blend with the
        // background rather than with the cells beneath it.
        canvas.drawPath(selectedToolFillPath, fillPaint)
        canvas.drawPath(selectedToolFillPath, selectedPaint)
        // The same path stroked with shadowPaint gives the outline, which fades with the
        // highlight.
        canvas.drawPath(selectedToolFillPath, shadowPaint)
        canvas.rotate(90f, iconPositionX, iconPositionY)
        icon?.draw(canvas)
        if (hasPt) {
            val textColor = ColorUtils.compositeColors(selectedPaint.color, bgColor)
            pointSizePaint.color = textColor(textColor)
            canvas.drawText("${slot.displayValue}", iconPositionX, textPositionY, pointSizePaint)
        }
        canvas.restore()
    }

    /**
     * Light colours (luminance above 0.5) get a black tint and others a white tint.
     */
    private fun iconFilter(color: Int): ColorFilter =
            when {
                Color.luminance(color) > 0.5f -> darkFilter
                else -> lightFilter
            }

    private fun textColor(color: Int): Int =
            when {
                Color.luminance(color) > 0.5f -> textColorDark
                else -> textColorLight
            }

    override fun setAlpha(alpha: Int) {

    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        // Cells are anti-aliased and may be partly transparent, so the drawable always reports
        // translucent.
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }
}
