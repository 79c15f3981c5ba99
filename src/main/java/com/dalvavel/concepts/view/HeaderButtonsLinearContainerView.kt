package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalvavel.concepts.R
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.swapViewId

import timber.log.Timber

/**
 * Header row that records during measure which children fit, and hides the ones that don't only
 * when setVisibleIfSpace is called.
 */
class HeaderButtonsLinearContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {


    private val ellipsisWidth = resources.getDimensionPixelSize(R.dimen.header_bar_button_ellipsis_width)
    private val overlapAllowance = resources.getDimensionPixelSize(R.dimen.header_bar_button_ellipsis_overlap_allowance)

    // Keep track of which views the container has enough room to lay out, or if they should be hidden
    private val spaceForView = mutableMapOf<View, Boolean>()

    init {
        orientation = HORIZONTAL
        background = context.getDrawable(R.drawable.transparent_round_rect)
        outlineProvider = ViewOutlineProvider.BACKGROUND
        // Clips the children to the rounded background outline.
        clipToOutline = true
    }

    /**
     * True before any child has been measured, or when every measured child fit.
     */
    fun hasEnoughSpace() = spaceForView.isEmpty() || spaceForView.all { it.value }

    override fun setOrientation(orientation: Int) {
        val orientationChanged = orientation != this.orientation
        super.setOrientation(orientation)
        // Ids are swapped only on a real change, so setting the same orientation again does not
        // swap them back.
        if (orientationChanged) {
            swapViewId(orientation == HORIZONTAL, R.id.precisionButton, R.id.importButton)
            swapViewId(orientation == HORIZONTAL, R.id.layersButton, R.id.exportButton)
            swapViewId(orientation == HORIZONTAL, R.id.objectsButton, R.id.settingsButton)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reset how much space there is for each view
        spaceForView.clear()

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        if (orientation == HORIZONTAL) {
            val availableWidth = MeasureSpec.getSize(parentWidthMeasureSpec)
            val isLastChild = indexOfChild(child) == childCount - 1

            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)

            // Check if we have enough space to show this view, as well as room for the ellipsis of the subsequent
            // views, unless this is the last child in which case there is no ellipsis
            // The child may overlap the available width by up to overlapAllowance
            val hideChild = widthUsed + child.measuredWidth - overlapAllowance > availableWidth - (if (isLastChild) 0 else ellipsisWidth)
            // Example: available 400, used 300, child 80, allowance 8, ellipsis 40 gives 372 >
            // 360, so the child is hidden, but as the last child 372 <= 400 and it fits.
            Timber.d("measureChild ${resources.getResourceName(child.id)} hideChild? $hideChild")
            spaceForView[child] = !hideChild
        } else {
            // In vertical orientation every child counts as fitting.
            spaceForView[child] = true
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
        }
    }

    /**
     * Uses the results of the last measure pass, and children missing from the map keep their
     * current visibility.
     */
    fun setVisibleIfSpace() {
        spaceForView.forEach {
            it.key.hidden(!it.value)
        }
    }

}
