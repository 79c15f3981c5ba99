/*
 * Vertical RecyclerView for the brush gallery that installs its own layout manager and divider. It
 * scrolls to a row after a delay through a main-thread handler, and pending scrolls are dropped
 * when the view leaves the window.
 */
package com.dalvavel.concepts.brushes.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.brushes.R

class BrushesGalleryListView(context: Context, attributeSet: AttributeSet) :
    RecyclerView(context, attributeSet) {

    private val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    private val scrollHandler = Handler(Looper.getMainLooper())
    init {
        isVerticalFadingEdgeEnabled = false
        layoutManager = linearLayoutManager
        // When the divider drawable is missing, no decoration is added and the default item
        // animator stays in place.
        val dividerDrawable = context.getDrawable(R.drawable.brushes_gallery_divider)
        if (dividerDrawable != null) {
            val itemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
                setDrawable(dividerDrawable)
            }
            addItemDecoration(itemDecoration)
            itemAnimator = null
        }
        linearLayoutManager.isItemPrefetchEnabled = false
    }

    override fun onDetachedFromWindow() {
        // Clearing every callback keeps a queued scroll from running against a detached view.
        scrollHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun scrollToRow(index: Int) {
        // Scroll after a short delay
        scrollHandler.postDelayed({
            smoothScrollToPosition(index)
        }, 50)
    }
}
