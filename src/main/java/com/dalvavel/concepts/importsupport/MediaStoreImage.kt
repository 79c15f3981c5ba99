/*
 * Holds one image row from the media store with its selection flag, plus a list-diff callback that
 * matches items by id and compares every field.
 */
package com.dalvavel.concepts.importsupport

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil
import java.util.Date

data class MediaStoreImage(val id: Long, val dateAdded: Date,
                           val contentUri: Uri, val selected: Boolean) {

    companion object {

        val DiffCallback = object : DiffUtil.ItemCallback<MediaStoreImage>() {

            override fun areItemsTheSame(oldItem: MediaStoreImage,
                    newItem: MediaStoreImage): Boolean = oldItem.id == newItem.id

            // Toggling only selected counts as a content change of the same item, so that row is
            // rebound.
            override fun areContentsTheSame(oldItem: MediaStoreImage,
                    newItem: MediaStoreImage): Boolean = oldItem == newItem

        }

    }
}
