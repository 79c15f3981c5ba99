package com.dalvavel.concepts.view.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.view.recycler.visibleRange

/**
 * Scrolls only when the item at position is not already on screen.
 */
fun RecyclerView.ensureItemVisible(layoutManager: LinearLayoutManager, position: Int) {
    if (position !in layoutManager.visibleRange()) scrollToPosition(position)
}
