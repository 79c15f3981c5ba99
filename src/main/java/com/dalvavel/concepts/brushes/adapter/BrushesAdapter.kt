/*
 * Shows brushes as cells that each track a selected and an excluded flag, and diffs new lists so
 * only changed cells rebind. setData builds the states from raw brushes, while
 * updateExcludeBrushes rewrites only the excluded flag. Each icon carries its BrushId as its view
 * tag, which taps report and binding checks.
 */
package com.dalvavel.concepts.brushes.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dalvavel.concepts.brushes.R
import com.dalvavel.concepts.brushes.databinding.BrushPackCellBrushBinding
import com.dalvavel.concepts.common.model.Brush
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.PackId
import com.dalvavel.concepts.images.ImageLoader
import timber.log.Timber

/**
 * Adapter with brush cells, used by [BrushPackAdapter]
 */
class BrushesAdapter(context: Context, private val listener: BrushListener, private val imageLoader: ImageLoader) :
        ListAdapter<BrushesAdapter.BrushState, BrushViewHolder>(DIFF) {

    /**
     * Resolved once at construction and applied as a tint to every icon created.
     */
    private val iconColor = context.getColor(R.color.black)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<BrushState>() {
            // The same brush id means the same cell, so a selection or exclusion change shows as
            // an update rather than a remove and insert.
            override fun areItemsTheSame(oldItem: BrushState, newItem: BrushState): Boolean {
                return oldItem.brushId == newItem.brushId
            }

            // Data class equality compares only brush, selected and excluded; the derived fields
            // follow from brush.
            override fun areContentsTheSame(oldItem: BrushState, newItem: BrushState): Boolean {
                return oldItem == newItem
            }
        }
    }

    init {
        // Stable ids must be enabled before the adapter gets observers, which is why this happens
        // in init.
        setHasStableIds(true)
    }

    data class BrushState(val brush: Brush, val selected: Boolean, val excluded: Boolean) {
        val brushId = brush.id
        val brushName = brush.name
        val iconPath = brush.iconPath
    }

    interface BrushListener {
        fun onBrushTapped(brushId: BrushId)
    }

    interface PackListener {
        fun subscribeSelected()
        fun brushPackPriceSelected(packId: PackId)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).brushId.hashCode().toLong()
    }

    fun setData(selectedBrushId: BrushId?, brushes: List<Brush>, excludeBrushes: List<String>) {
        submitList(brushes.map {
            // A null selectedBrushId leaves every brush unselected.
            val selected = selectedBrushId?.let { id -> it.id == id } ?: false
            val excluded = excludeBrushes.any { brushId -> it.id.equals(brushId) }
            BrushState(it, selected, excluded) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrushViewHolder {
        val cell = BrushPackCellBrushBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
        // This default is overwritten on each bind by the brush's excluded state.
        cell.brushIcon.isClickable = true
        cell.brushIcon.setColorFilter(PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP))
        cell.brushIcon.setOnClickListener {
            listener.onBrushTapped(it.tag as BrushId)
        }
        return BrushViewHolder(cell.root)
    }

    override fun onBindViewHolder(holder: BrushViewHolder, position: Int) {
        val brushState = getItem(position)
        Timber.d("onBindViewHolder $position ${brushState.brushName}")
        holder.itemView.isSelected = brushState.selected
        val enabled = !brushState.excluded
        holder.brushIcon.isEnabled = enabled
        holder.brushIcon.isFocusable = enabled
        holder.brushIcon.isClickable = enabled
        holder.brushTitle.isEnabled = enabled
        holder.brushTitle.text = brushState.brushName
        holder.brushIcon.contentDescription = brushState.brushName
        // Excluded brushes stay visible but are faded to a quarter opacity and cannot be tapped or
        // focused.
        holder.brushIcon.alpha = if (brushState.excluded) 0.25f else 1.0f
        // Only a different brush triggers an image load; rebinding the same brush, for example
        // after a selection change, keeps the loaded icon.
        if (holder.brushIcon.tag != brushState.brushId) {
            holder.brushIcon.tag = brushState.brushId
            imageLoader.loadImageInto(holder.brushIcon, brushState.iconPath)
        }
    }

    fun updateExcludeBrushes(excludeBrushes: List<String>) {
        // Reuses the current states, so selection is kept and DiffUtil finds only the cells whose
        // excluded flag changed.
        submitList(currentList.map {
            val excluded = excludeBrushes.any { brushId -> it.brushId.equals(brushId) }
            it.copy(excluded = excluded)
        })
    }
}
