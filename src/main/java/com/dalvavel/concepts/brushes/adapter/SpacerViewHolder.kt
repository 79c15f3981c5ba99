package com.dalvavel.concepts.brushes.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A bare holder for cells that bind no data, such as the pack heading.
 */
class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)
