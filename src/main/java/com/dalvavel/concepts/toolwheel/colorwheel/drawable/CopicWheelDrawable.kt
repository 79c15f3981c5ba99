/*
 * Draws a three-ring color wheel (outer, middle and inner) as one rotatable Drawable built from
 * palette colors and ring geometry. The init block sets up the shared paints, then builds one
 * ColorWheelCellDrawable per cell. Cells of the same shape share a bitmap of that shape, rendered
 * once by the companion helpers. The outer cells and the combined middle and inner cells go to
 * CopicWheelAnimation, which setVisible starts on each visibility change. setSelectedColor
 * highlights the first cell whose color matches, and draw rotates the canvas by angle before
 * painting the rings from outer to inner.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextPaint

import com.dalvavel.concepts.drawable.TranslucentDrawable
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.animator.CopicWheelAnimation
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.CopicWheelGeometry
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.InnerGeometry
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.MiddleGeometry
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.OuterGeometry
import com.dalvavel.concepts.toolwheel.geometry.vector

import timber.log.Timber

import kotlin.math.roundToInt

class CopicWheelDrawable(
        context: Context,
        paletteColors: PaletteColors,
        geometry: CopicWheelGeometry
) : TranslucentDrawable() {

    /**
     * Degrees passed to Canvas.rotate in draw, about the bounds center, so setting it turns the
     * whole wheel and asks for a redraw.
     */
    var angle = 0f
        set(value) {
            field = value
            invalidateSelf()
        }

    private val debug = false
    /**
     * Kept in step with selectedColor by setSelectedColor; it is null when no cell carries the
     * selected color.
     */
    private var selectedCell: ColorWheelCellDrawable? = null
    private var selectedColor: Int? = null

    /**
     * When true, the selected cell is drawn last on top of the others and handed to the animation
     * when visibility changes.
     */
    var showSelectedColorOnClose = false

    var visible = false
        private set

    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cellTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val cellSelectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val whiteFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Because debug is false, this is null and every cell is built with a null wire paint.
     */
    private val cellWirePaint = if (debug) Paint(Paint.ANTI_ALIAS_FLAG) else null

    private val outerCells: List<ColorWheelCellDrawable>
    private val middleCells: List<ColorWheelCellDrawable>
    private val innerCells: List<ColorWheelCellDrawable>

    private val allCellLists: List<List<ColorWheelCellDrawable>>

    private val wheelAnimation: CopicWheelAnimation
    
    init {
        val resources = context.resources
        cellTextPaint.run {
            textSize = resources.getDimension(R.dimen.color_wheel_text_size)
            textAlign = Paint.Align.CENTER
        }
        cellPaint.run {
            style = Paint.Style.FILL_AND_STROKE
            // Canvas strokes are centered on the outline, so with FILL_AND_STROKE each shape grows
            // by half this width on every side. At density 2 the stroke is 1 px and adds 0.5 px
            // outside the fill.
            strokeWidth = resources.displayMetrics.density / 2
            flags = flags or Paint.FILTER_BITMAP_FLAG
        }
        cellSelectedPaint.run {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = resources.getDimension(R.dimen.color_wheel_selected_stroke_width)
            strokeMiter = 20f
            strokeJoin = Paint.Join.ROUND
        }
        cellWirePaint?.style = Paint.Style.STROKE
        cellWirePaint?.color = Color.BLACK
        whiteFillPaint.run {
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = resources.displayMetrics.density / 2
        }
        val contentPadding = resources.getDimensionPixelSize(R.dimen.color_wheel_content_padding)
        val starIcon = resources.getDrawable(R.drawable.ic_star_black, context.theme)
        val timeIcon = resources.getDrawable(R.drawable.ic_time_black, context.theme)
        // This runs before the three generate calls below construct any cells.
        ColorWheelCellDrawable.initialise(contentPadding, starIcon, timeIcon)

        outerCells = generateOuterCells(geometry, geometry.outerGeometry, paletteColors)
        middleCells = generateMiddleCells(paletteColors, geometry, geometry.middleGeometry)
        innerCells = generateInnerCells(paletteColors, geometry, geometry.innerGeometry)
        allCellLists = listOf(outerCells, middleCells, innerCells)

        // Middle and inner rings are shown/hidden as one, so pass them to the animator as a single list.
        val allButOuter = ArrayList<ColorWheelCellDrawable>().apply {
            addAll(middleCells)
            addAll(innerCells)
        }
        // The last two arguments come from the outer geometry: the animator count and the number
        // of rings per outer slice.
        wheelAnimation = CopicWheelAnimation(this, outerCells, allButOuter, CopicWheelDrawable.animatorCount(geometry.outerGeometry), geometry.outerGeometry.maxRingsInOuterSlice)
    }

    /**
     * Outer cells are laid out slice by slice, with maxRingsInOuterSlice consecutive indices per
     * slice. With 3 rings, index 7 is ring 1 of slice 2.
     */
    private fun generateOuterCells(geometry: CopicWheelGeometry, outerGeometry: OuterGeometry, paletteColors: PaletteColors): List<ColorWheelCellDrawable> {
        val outerCellsCount = outerGeometry.cellsCount()

        val cells = mutableListOf<ColorWheelCellDrawable>()

        // Avoid creating same bitmap for each position in a ring.
        val bitmaps = ArrayList<Bitmap>()
        for (index in 0 until outerGeometry.maxRingsInOuterSlice) {
            // One bitmap per ring position, drawn with the white fill paint; every slice reuses
            // this same set.
            bitmaps.add(drawOuterColorCellPathInBitmap(geometry, outerGeometry, index, whiteFillPaint))
        }

        for (i in 0 until outerCellsCount) {
            val bitmap = bitmaps[i % outerGeometry.maxRingsInOuterSlice]
            val position = outerGeometry.cellDrawPosition(i, bitmap.width)
            val angle = outerGeometry.cellAngle(i)

            val path = geometry.buildOuterColorCellPath(i, outerGeometry)

            val cell = ColorWheelCellDrawable(position, bitmap, angle, cellPaint, cellTextPaint, cellSelectedPaint, path, cellWirePaint)
            cells.add(cell)
        }

        // Assign color to the outer cells. Rings without a color in the slice stay transparent,
        // extra colors are ignored.
        cells.indices.forEach {
            val ring = it % outerGeometry.maxRingsInOuterSlice
            val slice = it / outerGeometry.maxRingsInOuterSlice
            val outerSliceColors = paletteColors.outerSlice(slice)

            // A slice with fewer colors than rings leaves the extra rings transparent with an
            // empty name. With 3 rings and 2 colors, ring 2 gets Color.TRANSPARENT and "".
            val color = if (ring < outerSliceColors.size) outerSliceColors[ring].hexValue else Color.TRANSPARENT
            val colorName = if (ring < outerSliceColors.size) outerSliceColors[ring].name else ""

            cells[it].run {
                this.color = color
                this.colorName = colorName
            }
        }

        return cells
    }

    /**
     * The cell count comes from the palette, not the geometry. All middle cells share one bitmap
     * and draw position and differ only by angle.
     */
    private fun generateMiddleCells(paletteColors: PaletteColors,geometry: CopicWheelGeometry, middleGeometry: MiddleGeometry): List<ColorWheelCellDrawable> {
        val middleCellsCount = paletteColors.middleSlices()

        val cells = mutableListOf<ColorWheelCellDrawable>()
        val bitmap = drawMiddleColorCellPathInBitmap(geometry, middleGeometry, whiteFillPaint)

        for (index in 0 until middleCellsCount) {
            val position = middleGeometry.cellDrawPosition(bitmap.width)
            val angle = middleGeometry.cellAngle(index)

            val path = geometry.buildMiddleColorCellPath(middleGeometry)

            val cell = ColorWheelCellDrawable(position, bitmap, angle, cellPaint, cellTextPaint, cellSelectedPaint, path, cellWirePaint)
            cells.add(cell)
        }

        // Assign color to the middle cells
        cells.indices.forEach {
            val color = paletteColors.middleSlice(it)

            cells[it].run {
                this.color = color.hexValue
                this.colorName = color.name
            }
        }

        return cells
    }

    /**
     * Built the same way as the middle ring, with the count taken from
     * paletteColors.innerSlices().
     */
    private fun generateInnerCells(paletteColors: PaletteColors, geometry: CopicWheelGeometry, innerGeometry: InnerGeometry): List<ColorWheelCellDrawable> {
        val innerCellsCount = paletteColors.innerSlices()

        val cells = mutableListOf<ColorWheelCellDrawable>()

        val bitmap = drawInnerColorCellPathInBitmap(geometry, innerGeometry, whiteFillPaint)

        for (index in 0 until innerCellsCount) {
            val position = innerGeometry.cellDrawPosition(bitmap.width)
            val angle = innerGeometry.cellAngle(index)

            val path = geometry.buildInnerColorCellPath(innerGeometry)

            val cell = ColorWheelCellDrawable(position, bitmap, angle, cellPaint, cellTextPaint, cellSelectedPaint, path, cellWirePaint)
            cells.add(cell)
        }

        // Assign color to the inner cells
        cells.indices.forEach {
            val color = paletteColors.innerSlice(it)

            cells[it].run {
                this.color = color.hexValue
                this.colorName = color.name
            }
        }

        return cells
    }

    companion object {
        private val cachePoint = PointF()

        /**
         * One animator per six outer slices, and at least one. For example, 24 slices give 4, and
         * 4 slices give 0, which is raised to 1.
         */
        fun animatorCount(outerGeometry: OuterGeometry) = (outerGeometry.slicesCount / 6).coerceAtLeast(1)

        fun drawOuterColorCellPathInBitmap(geometry: CopicWheelGeometry, outerGeometry: OuterGeometry, cellIndex: Int, paint: Paint): Bitmap =
                drawCellPathInBitmap(
                        outerGeometry.cellStartRadius(cellIndex),
                        geometry.buildOuterColorCellPath(cellIndex, outerGeometry), geometry, paint)

        fun drawMiddleColorCellPathInBitmap(geometry: CopicWheelGeometry, middleGeometry: MiddleGeometry, paint: Paint): Bitmap =
                drawCellPathInBitmap(
                        middleGeometry.startRadius,
                        geometry.buildMiddleColorCellPath(middleGeometry), geometry, paint)

        fun drawInnerColorCellPathInBitmap(geometry: CopicWheelGeometry, innerGeometry: InnerGeometry, paint: Paint): Bitmap =
                drawCellPathInBitmap(
                        innerGeometry.startRadius,
                        geometry.buildInnerColorCellPath(innerGeometry), geometry, paint)

        /**
         * Measures the absolute cell path, moves it into local bitmap coordinates and fills it
         * into a bitmap sized to its bounds. The path passed in is transformed in place, and each
         * caller builds a fresh path for this call.
         */
        private fun drawCellPathInBitmap(startRadius: Float, absolutePath: Path, wheelGeometry: CopicWheelGeometry, paint: Paint): Bitmap {
            vector(0f, startRadius, cachePoint)

            val boundariesF = RectF()
            absolutePath.computeBounds(boundariesF, true)

            val matrix = Matrix()
            // The x shift is -startRadius + (width - ringThickness), and the y shift is half of
            // (height + 1). With startRadius 100, a bounds width of 30 and ringThickness 24, the
            // path moves left by 94.
            matrix.postTranslate(
                    -startRadius + (boundariesF.width() - wheelGeometry.ringThickness),
                    (boundariesF.height() + 1) / 2)
            absolutePath.transform(matrix)

            val width = boundariesF.width()
            val height = boundariesF.height()

            // Each side is padded by 1 and rounded, so a bounds width of 40.2 gives a 41 px
            // bitmap.
            val bmp = Bitmap.createBitmap((width + 1f).roundToInt(), (height + 1f).roundToInt(), Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bmp)

            canvas.drawPath(absolutePath, paint)
            return bmp
        }
    }

    /**
     * Does nothing when the color is unchanged. A color that matches no cell is still stored, but
     * selectedCell becomes null, so nothing is highlighted. Passing null clears the selection.
     */
    fun setSelectedColor(colorInt: Int?) {
        if (selectedColor != colorInt) {
            clearHighlightOnPreviousCell()
            selectedColor = colorInt
            selectedCell = colorInt?.let { findCell(it) }
            selectedCell?.run {
                highlight = true
            }
            Timber.d("setSelectedColor: selectedCell ${selectedCell != null}")
            invalidateSelf()
        }
    }

    /**
     * Returns true only when visibility actually changed. The animation receives the selected cell
     * only when showSelectedColorOnClose is set, and null otherwise.
     */
    fun setVisible(visible: Boolean): Boolean {
        val visibilityChanged = this.visible != visible
        this.visible = visible
        if (visibilityChanged) {
            wheelAnimation.animate(visible, if (showSelectedColorOnClose) selectedCell else null)
            return true
        }
        return false
    }

    /**
     * Falls back to 0 when there is no selected cell.
     */
    fun selectedCellAngle() = selectedCell?.displayAngle ?: 0f

    private fun clearHighlightOnPreviousCell() {
        // This looks up the old cell by color instead of using selectedCell, so it clears the same
        // first match that findCell returned when the color was selected.
        selectedColor?.let { findCell(it)?.highlight = false }
    }

    /**
     * Searches outer, then middle, then inner, and returns the first cell with that exact color.
     * Duplicate colors in later rings are never selected.
     */
    private fun findCell(colorInt: Int): ColorWheelCellDrawable? {
        return outerCells.find { it.color == colorInt } ?:
                middleCells.find { it.color == colorInt } ?: innerCells.find { it.color == colorInt }
    }

    /**
     * Alpha is ignored, so this drawable has no overall alpha.
     */
    override fun setAlpha(alpha: Int) {}
    override fun draw(canvas: Canvas) {
        // Avoid draw if wheel is not visible
        // Drawing continues while the hide animation runs, even though visible is already false.
        if (!visible && !wheelAnimation.isRunning()) return

        // The exact center keeps fractional halves, so the rotation pivot matches the bounds
        // center precisely.
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()

        canvas.run {
            save()

            rotate(angle, cx, cy)

            // Draw the outer cells first, then the middle cells and then the inner cells.
            outerCells.forEach { drawCell(this, it) }
            middleCells.forEach { drawCell(this, it) }
            innerCells.forEach { drawCell(this, it) }

            // This is drawn after all three rings so the selected cell sits on top of its
            // neighbours.
            drawSelectedCell(this)

            restore()
        }
    }

    // The selected cell is skipped here when it is drawn last on top of the others.
    private fun drawCell(canvas: Canvas, cell: ColorWheelCellDrawable) {
        // Cells are matched by colorName, not color, so any cell sharing the selected cell's name
        // is skipped too. When nothing is selected the comparison is against null, and every cell
        // draws.
        if (!showSelectedColorOnClose || cell.colorName != selectedCell?.colorName) {
            cell.draw(canvas)
        }
    }

    private fun drawSelectedCell(canvas: Canvas) {
        // Both selectedColor and selectedCell must be set, so a stored color that matched no cell
        // draws nothing extra here.
        if (showSelectedColorOnClose && selectedColor != null) selectedCell?.draw(canvas)
    }
}
