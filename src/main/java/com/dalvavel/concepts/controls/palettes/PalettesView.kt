/*
 * Shows a vertically scrolling column of palette views, each tagged with its palette id, and draws
 * a resize handle in the visible bottom-right corner. A down touch on the handle is intercepted
 * from the children. The touch stream then goes through a TouchUpGestureDetector into
 * PalettesViewGestures, which calls back onResizeStarted, onResized and onResizeEnded here. Those
 * callbacks add the drag offsets to the size at the start and pass the result to the outer resize
 * listener. Color taps from child palettes are forwarded unchanged to the outer palette listener.
 * onSizeChanged keeps the handle bounds, the gesture hit area and every child's cell size in step
 * with the view size.
 */
package com.dalvavel.concepts.controls.palettes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.transition.TransitionManager

import com.dalvavel.concepts.colors.PaletteColor
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.view.extensions.children

class PalettesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), PalettesViewGestures.ResizeListener, PaletteView.PaletteListener {

    /**
     * The ScrollView's single child, which holds all palette views; onSizeChanged casts every
     * child to PaletteView, so nothing else may be added to it.
     */
    private val container: LinearLayout
    /**
     * Largest color count of any palette added so far; setPalettes does not reset it, so it only
     * grows.
     */
    private var maxRows: Int = 0

    private var resizeListener: PalettesViewGestures.ResizeListener? = null
    private var paletteListener: PaletteView.PaletteListener? = null

    /**
     * Drawn over the content in draw(); its redraw requests are routed through invalidateDrawable
     * below.
     */
    private val handleDrawable = PaletteResizeHandle(context, this)
    private val handleSize = context.resources.getDimensionPixelSize(R.dimen.palette_resize_handle_size)
    private val paletteMargin = context.resources.getDimensionPixelSize(R.dimen.palette_gap)

    private var gestureListener = PalettesViewGestures(handleSize, this)
    /**
     * Width and height captured when a resize starts; onResized adds the drag offsets to these.
     */
    private val startSize = Point()

    private val cellSizeIdeal = context.resources.getDimensionPixelSize(R.dimen.palette_color_size)

    private val gestureDetector: TouchUpGestureDetector

    init {
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = true

        minimumHeight = resources.getDimensionPixelSize(R.dimen.palette_color_size)
        minimumWidth = resources.getDimensionPixelSize(R.dimen.palette_color_size)

        // Gestures reach gestureListener, which calls back into this view through the
        // ResizeListener methods.
        gestureDetector = TouchUpGestureDetector(context, gestureListener, null)

        container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL

        // Full width and wrapped height let the container grow downwards past the view, which is
        // what makes it scroll.
        this.addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Looks the child up by its palette id tag; if there is none, or it is not a PaletteView,
     * nothing changes. The transition is begun first so the change animates.
     */
    fun updatePalette(palette: Palette) {
        TransitionManager.beginDelayedTransition(this)
        val paletteView = container.findViewWithTag<android.view.View>(palette.id)

        if (paletteView != null && paletteView is PaletteView) {
            paletteView.setPalette(palette)
        }
    }

    /**
     * Replaces all children; each palette gets its index and the total so the gaps can be set.
     */
    fun setPalettes(palettes: Palettes) {
        container.removeAllViews()
        palettes.forEachIndexed { index, palette -> addPalette(palette, index, palettes.count()) }
    }

    private fun addPalette(palette: Palette, index: Int, totalPalettes: Int) {
        maxRows = Math.max(maxRows, palette.colors.size)

        val paletteView = PaletteView(context)
        paletteView.setPalette(palette)
        paletteView.tag = palette.id
        paletteView.setPaletteListener(this)

        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Only the last palette has no bottom gap: with 3 palettes, indices 0 and 1 get
        // paletteMargin and index 2 gets 0.
        val bottomMargin = if (index < totalPalettes - 1) paletteMargin else 0
        layoutParams.setMargins(0, 0, 0, bottomMargin)

        container.addView(paletteView, index, layoutParams)
    }

    fun setResizeListener(resizeListener: PalettesViewGestures.ResizeListener) {
        this.resizeListener = resizeListener
    }

    fun setPaletteListener(paletteListener: PaletteView.PaletteListener) {
        this.paletteListener = paletteListener
    }

    override fun colorSelected(palette: Palette, paletteColor: PaletteColor) {
        paletteListener?.colorSelected(palette, paletteColor)
    }

    override fun onResizeStarted() {
        startSize.set(width, height)
        handleDrawable.resizeActive(true)
        resizeListener?.onResizeStarted()
    }

    /**
     * The arguments are drag offsets from the down point, not sizes. With a start size of 400x300
     * and a drag of -500,20, the width becomes max(minimumWidth, -100) = minimumWidth and the
     * height becomes 320.
     */
    override fun onResized(newWidth: Float, newHeight: Float) {
        resizeListener?.onResized(
            Math.max(minimumWidth.toFloat(), startSize.x + newWidth),
            Math.max(minimumHeight.toFloat(), startSize.y + newHeight))
    }

    override fun onResizeEnded() {
        handleDrawable.resizeActive(false)
        resizeListener?.onResizeEnded()
    }

    /**
     * Only a down inside the handle square is stolen from the children, so the whole gesture
     * reaches onTouchEvent. Any other event uses the normal ScrollView interception.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return ev.action == MotionEvent.ACTION_DOWN && gestureListener.handleDownEvent(ev.x, ev.y)
            || super.onInterceptTouchEvent(ev)
    }

    /**
     * The gesture detector sees events first, so a resize drag it consumes does not also scroll
     * the list.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev)
    }

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        // Drawing happens in scrolled content coordinates, so the bounds are shifted by scrollY to
        // keep the handle at the visible corner. The gesture hit rect stays unshifted because
        // touch coordinates are not scrolled.
        handleDrawable.setBounds(w - handleSize, h - handleSize + scrollY, w, h + scrollY)
        gestureListener.setViewSize(w, h)

        // Calculate the cell size we should use.
        val rowCount = measuredWidth / cellSizeIdeal
        // If fewer than 3 cells fit, or all maxRows fit, the ideal size is kept; otherwise the
        // cells stretch to fill the width. With an ideal of 120 and a width of 500, rowCount is 4:
        // if maxRows is 6 the cell is 125, and if maxRows is 4 it stays 120.
        val cellSize = if (rowCount < 3 || rowCount >= maxRows) cellSizeIdeal.toFloat() else measuredWidth.toFloat() / rowCount

        // Set the cell size for all the child views.
        container.children().map { it as PaletteView }.forEach { it.setCellSize(cellSize) }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Moves the handle with the scroll offset t so it stays pinned to the visible bottom-right
        // corner.
        handleDrawable.setBounds(width - handleSize, height - handleSize + t, width, height + t)
    }

    override fun invalidateDrawable(drawable: Drawable) {
        // The handle is not one of the View's own drawables, so its redraw requests are turned
        // into an invalidate of this whole view.
        if (drawable == handleDrawable) invalidate() else super.invalidateDrawable(drawable)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Drawn after the content and children so the handle stays on top.
        handleDrawable.draw(canvas)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

}
