/*
 * Base for overlay panels that can be dragged by their top bar and grabbed at their bottom
 * corners. The hit tests take coordinates in the parent's space and shift them by left and top
 * before comparing them with the overlay's own bounds. Visibility changes are animated with fades,
 * and the modal state is kept in step with the overlay foreground.
 */
package com.dalvavel.concepts.controls

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.drawable.OverlayForeground
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.enlargeBy
import com.dalvavel.concepts.extensions.toRectCentered
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.view.backgroundConsumesTouches
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.extensions.center
import com.dalvavel.concepts.view.extensions.contains
import com.dalvavel.concepts.view.extensions.overlayFadeIn
import com.dalvavel.concepts.view.extensions.overlayFadeOut

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class MoveableOverlay constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val overlay: Overlay
) : Hilt_MoveableOverlay(context, attrs, defStyleAttr) {
    constructor(
        context: Context,
        overlay: Overlay
    ) : this(context, null, 0, overlay)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        overlay: Overlay
    ) : this(context, attrs, 0, overlay)

    /**
     * Reused by topBarContains so no Point is allocated on each touch test.
     */
    private val tempPoint = Point()
    private val hotZoneSize = resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.objects_handle_hotzone)
    private val dragHandleWidth = resources.getDimensionPixelSize(R.dimen.overlay_handle_width)
    private val dragHandleHeight = dpToPx(10)

    init {
        styleOverlay()
        backgroundConsumesTouches()
    }

    abstract val closeButton: View
    abstract val topBar: View
    internal var isModal: Boolean = false
        private set

    /**
     * Expects the foreground to be an OverlayForeground or null; any other drawable type fails the
     * cast.
     */
    fun setModal(isModal: Boolean) {
        this.isModal = isModal
        (foreground as OverlayForeground?)?.isModal(isModal)
    }

    fun topBarContains(x: Int, y: Int): Boolean {
        val x = x - left
        val y = y - top
        // The hot zone is centred on the top bar's horizontal centre and halfway down the handle
        // height, then enlarged. Touches on the close button are excluded.
        tempPoint.set(topBar.center(tempPoint).x, dragHandleHeight / 2)
        val hotZone = tempPoint.toRectCentered(dragHandleWidth, dragHandleHeight)
        return hotZone.enlargeBy(hotZoneSize * 2, hotZoneSize)
            .contains(x, y) && !closeButton.contains(x, y)
    }

    fun bottomCornerContains(x: Int, y: Int): LayoutData.Corner? {
        val x = x - left
        val y = y - top

        // Example with width 400, height 300 and a 40px hot zone: local (390, 280) is BottomRight,
        // (20, 280) is BottomLeft and (200, 280) is null. The right-corner test runs first, so it
        // wins where both zones overlap.
        return if (y <= height && y >= height - hotZoneSize) {
            if (x <= width && x >= width - hotZoneSize) {
                LayoutData.Corner.BottomRight
            } else if (x in 0..hotZoneSize) {
                LayoutData.Corner.BottomLeft
            } else null
        } else null
    }

    override fun setVisibility(visibility: Int) {
        // Showing sets VISIBLE before the fade-in so the animation can be seen. Hiding fades out
        // first and only then applies the new visibility.
        if (visibility != getVisibility()) {
            if (visibility == VISIBLE) {
                super.setVisibility(visibility)
                this.overlayFadeIn()
            } else {
                overlayFadeOut { super.setVisibility(visibility) }
            }
        }
    }
}
