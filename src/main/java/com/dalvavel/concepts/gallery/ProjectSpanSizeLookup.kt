package com.dalvavel.concepts.gallery

import androidx.recyclerview.widget.GridLayoutManager
import kotlin.math.max

/**
 * Determines the RecyclerView item size within a grid by the view type.
 */
internal class ProjectSpanSizeLookup(
    initialColumns: Int,
    initialContainerWidth: Int
) : GridLayoutManager.SpanSizeLookup() {

    /**  The maximum span that this lookup can return: fill the row. */
    val totalSpan = max(1, initialContainerWidth)

    /** The span of a single grid cell. */
    private var currentSpan: Int = 0

    /** The set of item view types by position. These determine the size of each item. */
    var viewTypes: List<FolderAdapter.ViewType> = emptyList()

    /** The number of columns in the grid. This determines the span size for drawing. */
    var columns: Int = initialColumns
        set(value) {
            field = value
            // Integer division, so columns must be non-zero. For example, width 1000 with 3
            // columns gives cells a span of 333, leaving 1 span unused.
            currentSpan = totalSpan / value
        }

    init {
        // Reassigning runs the setter so currentSpan is computed; otherwise it would stay 0.
        columns = initialColumns
        // item positions might change while it's displaying, don't cache them.
        isSpanIndexCacheEnabled = false
    }

    /**
     * Any failure, such as a position beyond viewTypes, falls back to a full row.
     */
    override fun getSpanSize(position: Int): Int = try {
        when (viewTypes[position]) {
            FolderAdapter.ViewType.UpButton,
            FolderAdapter.ViewType.GroupHeading,
            FolderAdapter.ViewType.FolderHeading -> totalSpan
            FolderAdapter.ViewType.Drawing,
            FolderAdapter.ViewType.Subfolder -> currentSpan
        }
    } catch (e: Exception) {
        totalSpan
    }
}
