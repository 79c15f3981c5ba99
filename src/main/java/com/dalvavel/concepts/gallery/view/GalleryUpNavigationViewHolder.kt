/*
 * Holds the up-navigation item's view binding, whose root becomes the RecyclerView item view.
 */
package com.dalvavel.concepts.gallery.view

import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.gallery.databinding.GalleryFolderUpNavigationBinding

class GalleryUpNavigationViewHolder(
    val binding: GalleryFolderUpNavigationBinding
) : RecyclerView.ViewHolder(binding.root)
