/*
 * Horizontal RecyclerView for a row of brushes whose first icon lines up with the gallery heading
 * margin.
 */
package com.dalvavel.concepts.brushes.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.brushes.R

class BrushesListView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    init {
        layoutManager = linearLayoutManager
        // Start padding is reduced by the icon's inset within a brush cell
        val basePadding = (context.resources.getDimensionPixelSize(R.dimen.brush_pack_brush_width) -
                context.resources.getDimensionPixelSize(R.dimen.brush_pack_brush_icon_size)) / 2
        // For example, with a 64px cell, a 48px icon and a 24px margin, basePadding is 8 and the
        // start padding is 16px.
        setPadding(
            context.resources.getDimensionPixelSize(R.dimen.brushes_gallery_heading_margin) - basePadding, 0, 0, 0
        )
        // Lets items scroll through the start padding instead of being clipped at it.
        clipToPadding = false
        itemAnimator = null
    }
}
