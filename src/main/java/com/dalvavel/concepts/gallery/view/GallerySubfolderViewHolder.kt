/*
 * Holds a subfolder grid cell's view binding for an adapter to fill.
 */
package com.dalvavel.concepts.gallery.view

import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.gallery.databinding.GallerySubfolderGridBinding

class GallerySubfolderViewHolder(
    val binding: GallerySubfolderGridBinding
) : RecyclerView.ViewHolder(binding.root)
