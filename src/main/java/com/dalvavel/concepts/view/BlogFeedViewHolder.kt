/*
 * Holds the views of one blog row and fills them from a story, loading its banner image with
 * Glide.
 */
package com.dalvavel.concepts.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ui.GalleryNewsfeedElementStory
import com.dalvavel.concepts.extensions.alpha

class BlogFeedViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * The !! makes construction fail at once if the inflated layout lacks any of these ids.
     */
    private val image: ImageView = rootView.findViewById<ImageView>(R.id.articleBannerImage)!!
    private val title: TextView = rootView.findViewById<TextView>(R.id.articleTitle)!!
    private val description: TextView = rootView.findViewById<TextView>(R.id.articleDescription)!!

    fun setForegroundColor(foregroundColor: Int) {
        // Only the description is tinted, through alpha(127); the title keeps its layout color.
        description.setTextColor(foregroundColor.alpha(127))
    }

    fun setStory(story: GalleryNewsfeedElementStory) {
        // The tag is what BlogAdapter.onClick reads to find the tapped story.
        itemView.tag = story
        title.text = story.subject
        description.text = story.tagline
        // With no image URL, no load is started and any previous image is cleared.
        story.imageURL?.let {
            Glide.with(itemView.context).load(it).into(image)
        } ?: Glide.with(itemView.context).clear(image)
    }
}
