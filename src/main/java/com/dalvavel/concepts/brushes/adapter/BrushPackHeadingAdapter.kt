/*
 * Supplies exactly one fixed heading cell inflated from its binding; it holds no data, so binding
 * does nothing and the cell only fills its slot ahead of the brush cells.
 */
package com.dalvavel.concepts.brushes.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.brushes.databinding.BrushPackCellHeadingBinding

class BrushPackHeadingAdapter : RecyclerView.Adapter<SpacerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpacerViewHolder {
        val root = BrushPackCellHeadingBinding.inflate(LayoutInflater.from(parent.context),
                parent, false).root
        return SpacerViewHolder(root)
    }

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: SpacerViewHolder, position: Int) {
    }

}
