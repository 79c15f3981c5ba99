/*
 * Keeps this root layout's top padding and the header bar's top margin in step with window insets.
 * onApplyWindowInsets stores the status or caption bar height and a rounded-corner offset in one
 * state flow. It also bumps a counter when the cutout decorator reports a change, and
 * onSizeChanged bumps the same counter. After attach, a combined flow of those values and the
 * multi-window flag reapplies the padding and margin on each emission. onLayout sets gesture
 * exclusion strips from the values given to setInsets.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.RoundedCorner
import android.view.WindowInsets

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.viewmodel.AppViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.max

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * Top-level constraint layout of the app. Applies status bar, cutout and rounded corner insets.
 */
@AndroidEntryPoint
class AppConstraintLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : Hilt_AppConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Written only in onApplyWindowInsets and read only by the collector started in
     * onAttachedToWindow.
     */
    private val systemStatusBarHeight =
        MutableStateFlow(
            SystemStatusBarHeight(
                height = 0,
                roundedCornersOffset = 0,
            ),
        )

    val cutoutDecorator: CutoutDecorator = CutoutDecorator(this)

    /**
     * Incremented to make the combined flow emit again after inset or size changes.
     */
    private val insetsChanges = MutableStateFlow(0)

    private val inMultiWindowMode = MutableStateFlow(false)

    @Inject lateinit var appViewModel: AppViewModel
    @Inject lateinit var overlaysViewModel: OverlaysViewModel
    @Inject lateinit var overlayPositioning: OverlayPositioning
    @Inject lateinit var headerBar: HeaderBar

    /**
     * Set only through setInsets; these are the widths of the side gesture exclusion strips, and
     * zero on both sides disables exclusion.
     */
    private var windowInsetLeft: Int = 0
    private var windowInsetRight: Int = 0

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        val superInsets = super.onApplyWindowInsets(insets)
        if (insets != null) {
            val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets, this)
            // The previous value is ignored; each inset pass replaces the whole state.
            systemStatusBarHeight.update { value ->
                var roundedRadius = 0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    roundedRadius = max(
                        insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT)?.radius ?: 0,
                        insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT)?.radius ?: 0
                    )
                }

                // Half the top corner radius minus the header margin, clamped at zero: radius 80
                // with margin 16 gives 24, while radius 20 gives -6 and so 0. Below API 31 the
                // radius stays 0, so the offset is 0.
                val roundedOffset = max(
                    0,
                    roundedRadius / 2 - resources.getDimensionPixelSize(R.dimen.header_bar_margin)
                )
                appViewModel.updateRoundedCornerVerticalPadding(roundedOffset)

                // Height is the larger of the status bar and caption bar top insets.
                SystemStatusBarHeight(
                    height = max(
                        insetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                        insetsCompat.getInsets(WindowInsetsCompat.Type.captionBar()).top
                    ),
                    roundedCornersOffset = max(0, roundedOffset)
                )
            }
        }

        if (cutoutDecorator.onApplyWindowInsets(insets)) {
            insetsChanges.update { value -> value + 1 }
        }

        return superInsets
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cutoutDecorator.onAttachedToWindow()
        // Requesting insets here makes onApplyWindowInsets run for the newly attached view and
        // fill the flows.
        ViewCompat.requestApplyInsets(this)

        viewScope.launch {
            combine(
                systemStatusBarHeight,
                inMultiWindowMode,
                insetsChanges,
                { a, b, c -> Triple(a, b, c) }
            ).collect { (statusBarHeight, inMultiWindowMode, _) ->
                val topPadding =
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && inMultiWindowMode) {
                        // The bar height is added only on API 35+ in multi-window mode; otherwise
                        // only the cutout padding applies. For example, a height of 63 with a
                        // cutout of 0 gives 63.
                        statusBarHeight.height
                    } else {
                        0
                    }) + cutoutDecorator.getTopPaddingFromCutout()
                setPadding(0, topPadding, 0, 0)
                // The nullable cast skips the margin update when the header bar has no layout
                // params yet.
                val layoutParams = headerBar.layoutParams as LayoutParams?
                layoutParams?.setMargins(
                    layoutParams.leftMargin,
                    statusBarHeight.roundedCornersOffset,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
            }
        }
    }

    fun multiWindowModeChanged(inMultiWindowMode: Boolean) {
        this.inMultiWindowMode.update { value ->
            inMultiWindowMode
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A size change can change the cutout padding, so the collector is made to recompute.
        insetsChanges.update { value -> value + 1 }
        overlayPositioning.onWindowSizeChanged(Point(w, h))
        // This must follow the previous call, because isSmallScreen is read after the new size is
        // passed in.
        overlaysViewModel.screenIsSmall(overlayPositioning.isSmallScreen)
    }

    private var exclusionRects: List<Rect>? = null
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Reuse the previous exclusion rects when the layout did not change.
        val exclusionRects = if (windowInsetLeft == 0 && windowInsetRight == 0) {
            emptyList<Rect>()
        } else {
            this.exclusionRects.takeIf { !changed && it != null } ?: listOf(
                /* left */
                Rect(left, top, left + windowInsetLeft, bottom),
                /* right */
                Rect(right - windowInsetRight, top, right, bottom)
            )
        }
        // An empty list clears any exclusion; otherwise full-height strips are excluded at the
        // left and right edges.
        ViewCompat.setSystemGestureExclusionRects(this, exclusionRects)

        // This is sent after layout so overlays get the header button's laid-out bounds.
        overlaysViewModel.setObjectsButtonRect(headerBar.objectsButtonRect())
    }

    /**
     * This does not request layout; the values take effect at the next onLayout.
     */
    fun setInsets(left: Int, right: Int) {
        windowInsetLeft = left
        windowInsetRight = right
    }

    /**
     * Both values are in pixels: the bar height feeds the top padding, and the offset becomes the
     * header bar's top margin.
     */
    data class SystemStatusBarHeight(
        val height: Int,
        val roundedCornersOffset: Int,
    )
}
