/*
 * Combines an optional one-cell heading with a list of brush cells into a single ConcatAdapter.
 * Callers attach `adapter` to a RecyclerView, and setData and updateExcludeBrushes pass straight
 * through to the wrapped brush adapter.
 */
package com.dalvavel.concepts.brushes.adapter

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import com.dalvavel.concepts.common.model.Brush
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.images.ImageLoader

/**
 * Wraps a [BrushesAdapter], optionally preceded by a single heading cell
 */
class BrushPackAdapter(context: Context, hasImage: Boolean,
                       listener: BrushesAdapter.BrushListener, imageLoader: ImageLoader) {

    private val brushesAdapter = BrushesAdapter(context, listener, imageLoader)

    /**
     * listOfNotNull drops the null heading when hasImage is false, so the brush cells then start
     * at position 0.
     */
    val adapter: ConcatAdapter = ConcatAdapter(listOfNotNull(
            if (hasImage) BrushPackHeadingAdapter() else null,
            brushesAdapter))

    fun setData(selectedBrushId: BrushId?, brushes: List<Brush>, excludeBrushes: List<String>) {
        brushesAdapter.setData(selectedBrushId, brushes, excludeBrushes)
    }

    fun updateExcludeBrushes(excludeBrushes: List<String>) {
        brushesAdapter.updateExcludeBrushes(excludeBrushes)
    }

}
