/*
 * Stacks a Copic swatch wheel, HSL and RGB pickers and a palette menu in one frame, and switches
 * which palette is open. The init block sizes each picker and the menu as a square centred on the
 * frame's top-left corner using negative margins. setPosition then scrolls the frame so that
 * corner lands on the requested point and passes fitted bounds to the children. show and
 * onPaletteTapped both go through showColorPalette, which closes the old palette before opening
 * the new one and records it in displayedPalette. Listeners reach the children through property
 * setters, so setColorListeners must run before colour changes or palette taps are reported
 * outside.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalvavel.concepts.common.LayoutData.ColorPalette
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.pxToDp
import com.dalvavel.concepts.extensions.windowSizeDp
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.CopicWheelGeometry
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.WheelRadii
import com.dalvavel.concepts.view.extensions.hidden
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.roundToInt

class ColorWheelView(context: Context,
                     paletteColors: PaletteColors,
                     windowSmallestEdge: Int? = null,
                     private val hasColorPicker: Boolean = true) : FrameLayout(context),
        ColorMenuView.ColorMenuPaletteListener {
    /**
     * True exactly when a window edge was passed in; it selects window-sized radii and the Wide
     * angle mode in setPosition.
     */
    private val shownInWindow = windowSmallestEdge != null
    /**
     * Screen edge in dp, used for the HSL, RGB and menu radii even when a window edge is given;
     * only the Copic radii use the window edge.
     */
    private val screenShortestEdgeDp = min(resources.windowSizeDp().x, resources.windowSizeDp().y)
    private val copicRadii = WheelRadii.copicRadii(windowSmallestEdge
            ?: screenShortestEdgeDp, shownInWindow)
    private val containerBounds = Rect()
    /**
     * Pixel distances kept between the arcs and the frame edges; the 55 dp value is used on
     * layouts at least 600 dp wide and for the toolbar shift, the 30 dp value otherwise.
     */
    private val arcEdgeDistanceNormal = dpToPx(55)
    private val arcEdgeDistanceSmall = dpToPx(30)
    private val headerBarHeight = context.resources.getDimensionPixelSize(R.dimen.header_bar_height)
    private val copicWheelView: CopicWheelView
    private val colorMenuView: ColorMenuView
    private val hslColorView: HSLColorView
    private val rgbColorView: RGBColorView
    private var displayedPalette: ColorPalette? = null
    /**
     * Read only when show sees a palette change, so changing it while a palette stays shown has no
     * effect until the next change.
     */
    private var showHighlightedNewColorPickers = false
    private var colorChangeListener: ColorChangeListener? = null
        set(listener) {
            field = listener
            // The pickers receive the listener directly, so their colour changes bypass this view.
            hslColorView.colorChangeListener = listener
            rgbColorView.colorChangeListener = listener
        }
    /**
     * Has no backing field; reads and writes go straight to colorMenuView.
     */
    private var colorWheelActionListener: ColorMenuView.ColorMenuToolListener?
        get() = colorMenuView.toolListener
        set(value) {
            colorMenuView.toolListener = value
        }
    private var colorMenuPaletteListener: ColorMenuView.ColorMenuPaletteListener? = null

    init {
        // Radii are rounded to whole pixels before being stored as floats.
        val copicWheelGeometry = CopicWheelGeometry(
                radii = CopicWheelGeometry.Radii(copicRadii.first.roundToInt().toFloat(),
                        copicRadii.second.roundToInt().toFloat(),
                        resources.getDimensionPixelSize(R.dimen.color_wheel_section_gap)),
                sliceCounts = CopicWheelGeometry.SliceCounts(paletteColors.outerSlices(),
                        paletteColors.middleSlices(),
                        paletteColors.innerSlices()),
                maxRingsInOuterSlice = paletteColors.findLongestOuterSlice(),
                middleGapConfig = CopicWheelGeometry.GapConfig(angleGap = 3f,
                        startOffset = 0f,
                        indexes = paletteColors.middleGroupIndexes()),
                innerGapConfig = CopicWheelGeometry.GapConfig(angleGap = 3f,
                        startOffset = 17f,
                        indexes = paletteColors.innerGroupIndexes()),
                maxInnerSliceAngle = 13f
        )
        copicWheelView = CopicWheelView(context,
                paletteColors,
                copicWheelGeometry)
        // Passing this as the palette listener routes menu taps through onPaletteTapped, which
        // opens the palette here before notifying colorMenuPaletteListener.
        colorMenuView = ColorMenuView(context, this)
        val hslRadii = WheelRadii.hslRadii(screenShortestEdgeDp,
                isInWindow = windowSmallestEdge != null)
        hslColorView = HSLColorView(context, hslRadii.first, hslRadii.second)
        val rgbRadius = WheelRadii.rgbRadius(screenShortestEdgeDp,
                isInWindow = windowSmallestEdge != null)
        rgbColorView = RGBColorView(context, rgbRadius)
        addView(copicWheelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Example: outer radius 100 px gives hypot 141.42, rounded to 141, so a 282 px square with
        // margins of -141 puts its centre on the frame origin.
        var menuRadius = hypot(hslColorView.outerRadius, hslColorView.outerRadius).roundToInt()
        var params = LayoutParams(menuRadius * 2, menuRadius * 2)
        params.topMargin = -menuRadius
        params.leftMargin = params.topMargin
        addView(hslColorView, params)
        menuRadius = hypot(rgbRadius, rgbRadius).roundToInt()
        params = LayoutParams(menuRadius * 2, menuRadius * 2)
        params.topMargin = -menuRadius
        params.leftMargin = params.topMargin
        addView(rgbColorView, params)
        menuRadius = hypot(WheelRadii.menuRadius(screenShortestEdgeDp,
                isInWindow = windowSmallestEdge != null).toDouble(), WheelRadii.menuRadius(screenShortestEdgeDp,
                isInWindow = windowSmallestEdge != null).toDouble()).roundToInt()
        params = LayoutParams(menuRadius * 2, menuRadius * 2)
        params.topMargin = -menuRadius
        params.leftMargin = params.topMargin
        addView(colorMenuView, params)
        // The Copic wheel is not hidden here because its drawable starts invisible itself.
        colorMenuView.hidden(true)
        hslColorView.hidden(true)
        rgbColorView.hidden(true)
        // Children hang past the frame through negative margins and scrolling, so clipping would
        // cut them off.
        clipChildren = false
        setOnClickListener { onColorWheelDismissed() }
        // setOnClickListener makes the view clickable, so this turns it off again; show enables it
        // only while a palette is open, which lets taps on the backdrop dismiss the wheel.
        isClickable = false
    }

    fun setColorListeners(
            colorWheelActionListener: ColorMenuView.ColorMenuToolListener?,
            colorChangeListener: ColorChangeListener,
            colorMenuPaletteListener: ColorMenuView.ColorMenuPaletteListener) {
        this.colorWheelActionListener = colorWheelActionListener
        this.colorChangeListener = colorChangeListener
        this.colorMenuPaletteListener = colorMenuPaletteListener
    }

    fun setThemeColors(tintColors: TintColors, foregroundColor: Int) {
        colorMenuView.setThemeColors(tintColors, foregroundColor)
        hslColorView.setThemeColors(tintColors, foregroundColor)
        rgbColorView.setThemeColors(tintColors, foregroundColor)
        invalidate()
    }

    fun setShowColorPickersHighlighted(highlighted: Boolean) {
        showHighlightedNewColorPickers = highlighted
    }

    fun setSelectedCopicColor(colorInt: Int?) {
        // Updates only the Copic wheel, unlike setSelectedColor, which also updates both pickers.
        copicWheelView.setSelectedColor(colorInt)
    }

    fun setSelectedColor(colorInt: Int?) {
        copicWheelView.setSelectedColor(colorInt)
        hslColorView.setSelectedColor(colorInt)
        rgbColorView.setSelectedColor(colorInt)
    }

    fun copicWheelGeometry(): CopicWheelGeometry {
        return copicWheelView.copicWheelGeometry()
    }

    /**
     * Scrolling by the negated point moves the origin, where all children are centred, to (x, y).
     */
    fun setPosition(x: Int, y: Int, usingToolbar: Boolean, corneredToolWheel: Boolean) {
        scrollX = -x
        scrollY = -y
        val wide = width.pxToDp() >= 600
        val edge = if (wide) arcEdgeDistanceNormal else arcEdgeDistanceSmall
        // Example: width 1000 px, height 800 px, edge 55 px and a 50 px header give bounds (55,
        // 105, 945, 745).
        val margins = Rect(edge, edge + headerBarHeight, edge, edge)
        containerBounds.set(margins.left, margins.top, width - margins.right, height - margins.bottom)
        // On wide layouts the toolbar is assumed not to overlap, so no shift is applied there.
        if (!wide && usingToolbar) {
            adjustForToolbarOverlap(x, containerBounds)
        }
        // This can happen after the toolbar shift or on very small frames; children then keep
        // their previous positions.
        if (containerBounds.width() <= 0 || containerBounds.height() <= 0) {
            // No room left to position the palettes in
            return
        }
        // Checks run in order, so a toolbar wins over a cornered wheel, which wins over a window.
        val restrictAngle = if (usingToolbar) {
            // The colour menu is shown from a toolbar
            ColorMenuView.AngleRestrictionMode.UsingToolbar
        } else if (corneredToolWheel) {
            // The colour menu is shown from the cornered tool wheel
            ColorMenuView.AngleRestrictionMode.CorneredToolWheel
        } else if (shownInWindow) {
            // The colour menu is shown in a tool window
            ColorMenuView.AngleRestrictionMode.Wide
        } else {
            ColorMenuView.AngleRestrictionMode.None
        }
        // The menu gets the margins without the toolbar shift, while the pickers get the shifted
        // containerBounds.
        colorMenuView.setPosition(
                x,
                y,
                WheelRadii.menuRadius(screenShortestEdgeDp, isInWindow = shownInWindow)
                        .roundToInt(),
                Rect(margins.left, margins.top, width - margins.right, height - margins.bottom),
                restrictAngle)
        hslColorView.setPosition(x, y, containerBounds)
        rgbColorView.setPosition(x, y, containerBounds)
    }

    // Keeps the bounds on the side of x that lies away from the rect's centre
    private fun adjustForToolbarOverlap(x: Int, rect: Rect) {
        // Example: rect 30..970 has centre 500, so x = 200 moves the left edge to 200 plus 55 dp,
        // keeping the bounds right of the toolbar.
        if (x < rect.centerX()) {
            rect.left = x + arcEdgeDistanceNormal
        } else {
            rect.right = x - arcEdgeDistanceNormal
        }
    }

    fun show(colorPalette: ColorPalette?, dimBackground: Boolean) {
        // Repeated calls with the same palette only refresh the background and clickability.
        if (displayedPalette != colorPalette) {
            val margins = Rect(arcEdgeDistanceNormal, arcEdgeDistanceNormal + headerBarHeight, arcEdgeDistanceNormal, arcEdgeDistanceNormal)
            val containerBounds = Rect(margins.left, margins.top, width - margins.right, height - margins.bottom)
            adjustForToolbarOverlap(-scrollX, containerBounds)
            colorMenuView.show(colorPalette, hasColorPicker, showHighlightedNewColorPickers)
            showColorPalette(colorPalette)
        }
        // Zero clears the background, so no dim shows when the wheel is closed or dimming is off.
        val color = if (dimBackground && colorPalette != null) context.getColor(R.color.black_quarter_alpha) else 0
        setBackgroundColor(color)
        isClickable = colorPalette != null
    }

    private fun showColorPalette(colorPalette: ColorPalette?) {
        if (colorPalette != displayedPalette) {
            // colorWheelClosing is true only when no palette follows, and the Copic wheel uses it
            // to decide whether to keep showing the selected colour.
            closePalette(displayedPalette, colorPalette == null)
            openPalette(colorPalette)
            displayedPalette = colorPalette
        }
    }

    private fun openPalette(palette: ColorPalette?) {
        when (palette) {
            null -> return // Nothing to do here
            ColorPalette.COPIC -> copicWheelView.show(true)
            ColorPalette.HSL -> hslColorView.open()
            ColorPalette.RGB -> rgbColorView.open()
        }
    }

    private fun closePalette(palette: ColorPalette?, colorWheelClosing: Boolean) {
        when (palette) {
            null -> return // Nothing to do here
            ColorPalette.COPIC -> copicWheelView.show(false, colorWheelClosing)
            ColorPalette.HSL -> hslColorView.close()
            ColorPalette.RGB -> rgbColorView.close()
        }
    }

    /**
     * Open means any palette is displayed, not only the Copic wheel.
     */
    fun isOpen(): Boolean = displayedPalette != null

    fun isCopicOpen(): Boolean = displayedPalette == ColorPalette.COPIC

    var angle: Float
        set(value) {
            copicWheelView.angle = value
        }
        get() = copicWheelView.angle

    fun selectedCellAngle(): Float {
        return copicWheelView.selectedCellAngle()
    }

    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
        // Redraws this frame whenever a drawable it is a callback for changes.
        invalidate()
    }

    fun touchInsideColorMenuButton(ancestorView: ViewGroup, touchX: Int, touchY: Int): Boolean {
        return colorMenuView.touchInsideAButton(ancestorView, touchX, touchY)
    }

    /**
     * Unlike show, this does not touch the background, clickability or the menu.
     */
    override fun onPaletteTapped(colorPalette: ColorPalette) {
        showColorPalette(colorPalette)
        colorMenuPaletteListener?.onPaletteTapped(colorPalette)
    }

    /**
     * Reached both from a tap on the backdrop and from the menu itself.
     */
    override fun onColorWheelDismissed() {
        colorMenuPaletteListener?.onColorWheelDismissed()
    }
}
