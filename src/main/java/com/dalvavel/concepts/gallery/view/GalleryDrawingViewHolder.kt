/*
 * Holds a drawing grid cell's view binding so an adapter can bind through it.
 */
package com.dalvavel.concepts.gallery.view

import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.gallery.databinding.GalleryDrawingGridBinding

class GalleryDrawingViewHolder(
    val binding: GalleryDrawingGridBinding
) : RecyclerView.ViewHolder(binding.root)
