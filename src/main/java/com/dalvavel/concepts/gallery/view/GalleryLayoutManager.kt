/*
 * Grid layout manager for the gallery that changes smooth-scroll timing and arrow-key focus
 * movement. smoothScrollToPosition uses a distance-capped scroll time. On focus search, leaving
 * the last item forward or item 1 backward fires the two callbacks. When the default search fails,
 * a neighbour is chosen by turning the key direction into a position offset and refusing moves
 * that leave the row or the list.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class GalleryLayoutManager(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    /**
     * Both callbacks must be set before the wrap-around focus cases are reached, or reading them
     * throws.
     */
    lateinit var onScrollToStart: () -> Unit
    lateinit var onScrollToEnd: () -> Unit
    val duration = context.resources.getInteger(android.R.integer.config_shortAnimTime)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val context = recyclerView.context
        val smoothScroller = object : LinearSmoothScroller(context) {
            // Short distances take 1 ms per pixel (40 px → 40 ms). From 100 px on, the time is the
            // fixed short animation time.
            override fun calculateTimeForScrolling(dx: Int): Int {
                return if (dx < 100) { // When not too far away..
                    dx // Scroll at a 1:1 ratio (1px takes 1ms)
                } else {
                    duration
                }
            }
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        // The containing item is looked up from the focused view's parent, which must be a View
        // for this cast.
        val parent = focused.parent as View
        val container = parent.let(::findContainingItemView)
        if (container != null) {
            val position = getPosition(container)
            // Forward from the last item calls onScrollToStart. Backward from position 1 (not 0)
            // calls onScrollToEnd. Focus search then proceeds normally either way.
            if (direction == View.FOCUS_FORWARD && position == itemCount - 1) {
                onScrollToStart()
            } else if (direction == View.FOCUS_BACKWARD && position == 1) {
                onScrollToEnd()
            }
        }
        return super.onInterceptFocusSearch(focused, direction)
    }

    override fun onFocusSearchFailed(
        focused: View,
        focusDirection: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): View? {
        // Only when the default search finds something is its result replaced by the computed
        // neighbour.
        if (super.onFocusSearchFailed(focused, focusDirection, recycler, state) == null) {
            return null
        }

        val parent = focused.parent as View
        val focusedItemView = findContainingItemView(parent)

        // Assumes the focused view lies inside an item view; otherwise this throws.
        val myPos = getPosition(focusedItemView!!)
        val nextPos: Int = getNextViewPos(myPos, focusDirection)

        // At a border this is the same item again. It is null if the position is not laid out.
        return findViewByPosition(nextPos)
    }

    /**
     * @param fromPos the position should be reference
     * @return next position to focus, or fromPos if the move would cross a border
     */
    private fun getNextViewPos(fromPos: Int, direction: Int): Int {
        val offset = calcOffsetToNextView(direction)
        if (hitBorder(fromPos, offset)) {
            return fromPos
        }
        return fromPos + offset
    }

    private fun calcOffsetToNextView(direction: Int): Int {
        val spanCount = spanCount
        // In a vertical grid with spanCount 3, FOCUS_DOWN gives +3 and FOCUS_LEFT −1. A horizontal
        // grid swaps the roles. Other directions give 0.
        return when (orientation) {
            RecyclerView.VERTICAL -> {
                when (direction) {
                    View.FOCUS_LEFT -> -1
                    View.FOCUS_UP -> -spanCount
                    View.FOCUS_RIGHT -> 1
                    View.FOCUS_DOWN -> spanCount
                    else -> 0
                }
            }
            RecyclerView.HORIZONTAL -> {
                when (direction) {
                    View.FOCUS_LEFT -> -spanCount
                    View.FOCUS_RIGHT -> spanCount
                    View.FOCUS_UP -> -1
                    View.FOCUS_DOWN -> 1
                    else -> 0
                }
            }
            else -> 0
        }
    }

    private fun hitBorder(from: Int, offset: Int): Boolean {
        val spanCount: Int = spanCount

        // Sideways moves must stay in the row. With spanCount 3, from 5 with +1 gives column 3,
        // out of range. From 4 with −1 gives column 0, allowed.
        if (Math.abs(offset) == 1) {
            // if offset == 1, means try to search left/right, need check that they are in the same line.
            val targetPos = from % spanCount + offset
            return targetPos !in 0 until spanCount
        } else {
            // Row jumps must stay within the list: from 7 with +3 in 9 items reaches 10 and is
            // refused. An offset of 0 also lands here and returns from.
            val targetPos = from + offset
            return targetPos < 0 || itemCount <= targetPos
        }
    }
}
