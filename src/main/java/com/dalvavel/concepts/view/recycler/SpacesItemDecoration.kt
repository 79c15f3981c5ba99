package com.dalvavel.concepts.view.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves space between the cells of a grid with columnCount columns, none at its outer edges: each
 * column takes its share of the gaps so the cells stay equal in width.
 */
class SpacesItemDecoration(private val space: Int, private val columnCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % columnCount
        outRect.left = column * space / columnCount
        outRect.right = space - (column + 1) * space / columnCount
        if (position >= columnCount) outRect.top = space
    }
}
