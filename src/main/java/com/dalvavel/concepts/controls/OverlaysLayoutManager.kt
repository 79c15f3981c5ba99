/*
 * Keeps a rectangle for each overlay that has a size definition, sized to the current container,
 * and switches every overlay to a full-area modal layout when either container side is at or below
 * the threshold. setContainerSize must run first, because the other methods read the stored
 * container size and rectangles with non-null assertions. On each container change, an overlay's
 * rectangle comes from its default, from a loaded position, or from its previous rectangle
 * re-anchored to its corner. The move and resize calls change only floating overlays and report
 * whether the rectangle changed. Manual resizes record the width and pin the height for later
 * moves.
 */
package com.dalvavel.concepts.controls

import com.dalvavel.concepts.common.Margin
import com.dalvavel.concepts.common.model.Margins
import com.dalvavel.concepts.common.model.Rect
import com.dalvavel.concepts.common.model.Size
import com.dalvavel.concepts.layout.Overlay
import timber.log.Timber
import kotlin.math.max

class OverlaysLayoutManager(
    private val largeScreenThreshold: Int,
    private val headerBarHeight: Int,
    private val sizeDefinitions: Map<Overlay, SizeDefinition>,
    private val loadedPositions: Map<Overlay, FloatingPosition> = emptyMap(),
    val edgeMargins: Margins = Margins.none(),
) {

    private var containerSize: Size? = null
    private var showAllModal: Boolean = false
    /**
     * Every overlay starts as non-modal; setContainerSize later gives all of them the same flag.
     */
    private var showAsModal = Overlay.entries.associateWith { false }.toMutableMap()
    private val defaultPositions: MutableMap<Overlay, FloatingPosition> =
        sizeDefinitions.mapValues {
            FloatingPosition(Margin(0, 0), it.value.corner, it.value.defaultSize)
        }.toMutableMap()
    private val floatingRects: MutableMap<Overlay, Rect> = mutableMapOf()

    /**
     * Overlays whose height wraps their content start out pinned; only a manual resize adds
     * others.
     */
    private var fixedHeights: MutableSet<Overlay> =
        Overlay.entries.filter {
            it.wrapContentHeight
        }.toMutableSet()
    private var manualWidths = mutableMapOf<Overlay, Int>()

    fun setContainerSize(width: Int, height: Int) {
        // For example, with a threshold of 600, a 1200x500 container makes every overlay modal
        // because 600 >= 500.
        showAsModal = showAsModal.mapValuesTo(mutableMapOf()) { entry ->
            largeScreenThreshold >= width || largeScreenThreshold >= height
        }

        // The old size is kept so that existing rectangles can be re-anchored from where they sat
        // in the old container.
        val prevContainerSize = containerSize
        containerSize = Size(width, height)

        sizeDefinitions.keys.forEach { overlay ->
            sizeFloatingRect(overlay, containerSize!!, prevContainerSize)
        }
        Timber.d("setContainerSize height $height: ${sizeDefinitions[Overlay.InAppBrowser]} -> ${floatingRects[Overlay.InAppBrowser]}")
    }

    fun resetToDefaultSize(overlay: Overlay) {
        // Wrap-content overlays keep their pinned height even after a reset.
        if (!overlay.wrapContentHeight) {
            fixedHeights.remove(overlay)
        }
        manualWidths.remove(overlay)
        floatingRects[overlay] = defaultRect(overlay, containerSize!!)
    }

    /**
     * Returns false for a modal overlay, because it is left unchanged.
     */
    fun floatingOverlayMoved(overlay: Overlay, dx: Int, dy: Int): Boolean {
        val current = floatingRects[overlay]!!
        if (showAsModal[overlay] != true) {
            val (xRange, yRange) = ranges(containerSize!!)
            // Width may range from the minimum up to the manually set width, so a move never grows
            // the overlay past it.
            val widthRange = manualWidth(overlay).let {
                sizeDefinitions[overlay]!!.minMaxWidth.first..it
            }
            // The horizontal and vertical offsets are applied in two separate passes, each with
            // the same ranges and minimum height.
            val rect = current
                .moveResize(
                    dx,
                    0,
                    xRange,
                    yRange,
                    widthRange,
                    sizeDefinitions[overlay]!!.minHeight,
                    false
                )
                .moveResize(
                    0,
                    dy,
                    xRange,
                    yRange,
                    widthRange,
                    sizeDefinitions[overlay]!!.minHeight,
                    false
                )

            floatingRects[overlay] = rect
        }
        return floatingRects[overlay] != current
    }

    fun floatingOverlayResizedBy(overlay: Overlay, dx: Int, dy: Int, onRight: Boolean) =
        floatingRects[overlay]!!.run {
            if (showAsModal[overlay] != true) {
                val (xRange, yRange) = ranges(containerSize!!)
                // An unpinned overlay first has its bottom stretched to the lower edge of the
                // allowed area, and only then is it resized.
                val rect = (if (overlay in fixedHeights) this else copy(bottom = yRange.last))
                    .resizeBy(dx, dy, onRight)
                    .truncateIn(
                        xRange,
                        yRange,
                        sizeDefinitions[overlay]!!.minMaxWidth,
                        sizeDefinitions[overlay]!!.minHeight
                    )

                // After any manual resize the width is remembered and the height is pinned, so
                // later moves and resizes keep that height.
                manualWidths[overlay] = rect.width()
                floatingRects[overlay] = rect
                fixedHeights.add(overlay)
            }
            this != floatingRects[overlay]
        }

    /**
     * Falls back from the manual width to the current width, then to the default width.
     */
    private fun manualWidth(overlay: Overlay) = manualWidths[overlay]
        ?: floatingRects[overlay]?.width()
        ?: sizeDefinitions[overlay]!!.defaultSize.width

    fun floatingRectDef(overlay: Overlay) =
        floatingRects[overlay]!! to (overlay in fixedHeights)

    fun floatingRect(overlay: Overlay) =
        floatingRects[overlay]!!

    /**
     * Never reports less than the minimum width, and uses the minimum when the overlay has no
     * rectangle yet.
     */
    fun floatingWidth(overlay: Overlay) =
        floatingRects[overlay]?.let {
            max(sizeDefinitions[overlay]!!.minMaxWidth.first, it.width())
        } ?: sizeDefinitions[overlay]!!.minMaxWidth.first

    private fun sizeFloatingRect(
        overlay: Overlay,
        newContainerSize: Size,
        prevContainerSize: Size?
    ) {
        // A modal overlay, or one with neither a rectangle nor a loaded position, gets the default
        // rectangle.
        val newRect = if ((showAsModal[overlay] == true) ||
            // if not already floating
            (floatingRects[overlay] == null && loadedPositions[overlay] == null)
        ) defaultRect(overlay, newContainerSize)
        else if ((floatingRects[overlay] == null) && (loadedPositions[overlay] != null)) {
            createFloatingRectFromLayoutData(
                overlay,
                loadedPositions[overlay]!!,
                newContainerSize
            )
        } else {
            // An existing rectangle implies an earlier setContainerSize call, so a previous size
            // is present here.
            floatingRects[overlay]!!.adjustFloatingForContainerSize(
                overlay = overlay,
                prevContainerSize = prevContainerSize!!,
                newContainerSize = newContainerSize,
                headerBarHeight = headerBarHeight
            )
        }
        val (xRangeNew, yRangeNew) = ranges(newContainerSize)
        // Each case is clamped to the new allowed area and the size limits.
        floatingRects[overlay] = newRect.coerceIn(
            xRangeNew,
            yRangeNew,
            sizeDefinitions[overlay]!!.minMaxWidth,
            sizeDefinitions[overlay]!!.minHeight
        )
    }

    private fun defaultRect(overlay: Overlay, newContainerSize: Size) =
        createFloatingRect(overlay, defaultPositions[overlay]!!, newContainerSize)

    private fun Rect.adjustFloatingForContainerSize(
        overlay: Overlay,
        prevContainerSize: Size,
        newContainerSize: Size,
        headerBarHeight: Int
    ): Rect {
        // The rectangle becomes a corner plus margin in the old container, with headerBarHeight
        // passed in the container margins, so it keeps its distance from that corner in the new
        // container.
        val float = toFloating(
            containerSize = prevContainerSize,
            containerMargins = Rect(0, headerBarHeight)
        )
        return createFloatingRect(overlay, float, newContainerSize)
    }

    private fun createFloatingRectFromLayoutData(
        overlay: Overlay,
        floatingPosition: FloatingPosition,
        containerSize: Size
    ): Rect = floatingPosition.toRect(containerSize, sizeDefinitions[overlay]!!.defaultSize)

    /**
     * For example, a width of 1000 with left and right margins of 16 gives an x range of 16..984.
     */
    private fun ranges(containerSize: Size): Pair<IntRange, IntRange> =
        edgeMargins.left..(containerSize.width - edgeMargins.right) to
        edgeMargins.top..(containerSize.height - edgeMargins.bottom)

    private fun createFloatingRect(
        overlay: Overlay,
        floatingPosition: FloatingPosition,
        containerSize: Size
    ): Rect {
        val (xRange, yRange) = ranges(containerSize)
        // A modal overlay ignores its position and fills the container inside the edge margins.
        if (showAsModal[overlay] == true) {
            return Rect(
                left = edgeMargins.left,
                top = edgeMargins.top,
                right = containerSize.width - edgeMargins.right,
                bottom = containerSize.height - edgeMargins.bottom
            )
        }
        return floatingPosition.toRect(
            containerSize,
            sizeDefinitions[overlay]!!.defaultSize
        ).coerceIn(
            xRange,
            yRange,
            sizeDefinitions[overlay]!!.minMaxWidth,
            sizeDefinitions[overlay]!!.minHeight
        )
    }


    /**
     * True when the last setContainerSize flagged this overlay as modal, or when showAllModal is
     * set.
     */
    fun showOverlaysModal(overlay: Overlay) = showAllModal || showAsModal[overlay] == true
}
