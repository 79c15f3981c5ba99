package com.dalvavel.concepts.gallery.view

import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.gallery.databinding.GalleryFolderHeadingGridBinding

class GalleryHeaderViewHolder(
    val binding: GalleryFolderHeadingGridBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Puts the heading's folder name field straight into edit mode so the folder can be renamed.
     */
    fun activateRenameFolder() {
        binding.projectNameTextView.showEdit()
    }
}
