/*
 * Matches and compares page thumbnails by page index alone, so a new list with the same indexes
 * makes the adapter dispatch no change for those rows.
 */
package com.dalvavel.concepts.pdf

import androidx.recyclerview.widget.DiffUtil

class PdfPageDiffCallback : DiffUtil.ItemCallback<PdfThumbnailInfo>() {

    override fun areItemsTheSame(oldItem: PdfThumbnailInfo, newItem: PdfThumbnailInfo): Boolean {
        return oldItem.pageIndex == newItem.pageIndex
    }

    /**
     * Contents are compared by page index only
     */
    override fun areContentsTheSame(oldItem: PdfThumbnailInfo, newItem: PdfThumbnailInfo): Boolean {
        return oldItem.pageIndex == newItem.pageIndex
    }

}
