/*
 * RecyclerView holder for a folder group heading, with the folder id it is bound to.
 */
package com.dalvavel.concepts.gallery.view

import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.gallery.databinding.GalleryGroupHeadingBinding
import com.dalvavel.concepts.storage.model.GalleryId

class GalleryGroupHeadingViewHolder(
    val binding: GalleryGroupHeadingBinding
) : RecyclerView.ViewHolder(binding.root) {
    var folderId: GalleryId? = null

    /**
     * Opens the title field for editing.
     */
    fun activateRenameFolder() {
        binding.groupHeading.titleField.showEdit()
    }
}
