/*
 * Adapts a list of MediaStoreImage into grid cells, letting DiffCallback decide which cells change
 * and passing cell clicks to onClick. Each bind loads the thumbnail with Glide, sets the selected
 * background and sets the image scale. The root view's tag remembers the image a holder last
 * showed, so a deselected image animates back to full size while a recycled holder showing a
 * different image snaps to it.
 */
package com.dalvavel.concepts.importsupport

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide

internal class ImportImagesGalleryAdapter(
    private val onClick: (MediaStoreImage) -> Unit
) : ListAdapter<MediaStoreImage, ImportImagesViewHolder>(MediaStoreImage.DiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImportImagesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gallery_item, parent, false)
        return ImportImagesViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: ImportImagesViewHolder, position: Int) {
        val image = getItem(position)
        // The tag is read before it is overwritten, so it still holds the previous image; true
        // only when the same id is rebound.
        val isSameImage = holder.rootView.tag?.let { (it as MediaStoreImage).id == image.id } ?: false
        holder.rootView.tag = image
        holder.rootView.background = if (image.selected) {
            holder.rootView.context.getDrawable(R.drawable.photo_picker_selected)
        } else {
            null
        }
        Glide.with(holder.imageView.context)
            .load(image.contentUri)
            .fitCenter()
            .into(holder.imageView)

        // Selected images shrink to 75% over 200 ms; rerunning this on an already shrunk view
        // shows no change.
        if (image.selected) {
            holder.imageView.animate().setInterpolator(DecelerateInterpolator(2f))
                .scaleX(0.75f).scaleY(0.75f).setDuration(200).start()
        } else if (isSameImage) {
            holder.imageView.animate().setInterpolator(DecelerateInterpolator(2f))
                .scaleX(1f).scaleY(1f).setDuration(200).start()
        } else {
            // A recycled holder is reset immediately so it does not keep the previous image's
            // shrunken scale.
            holder.imageView.scaleX = 1f
            holder.imageView.scaleY = 1f
        }
    }
}
