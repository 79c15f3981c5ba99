/*
 * Shows blog stories in a list that diffs updates, with one click listener shared by all rows.
 * Each row's view carries its story as its tag, set by BlogFeedViewHolder.setStory, and onClick
 * reads it back to call articleTapped. Tinting stores the foreground color for later binds.
 */
package com.dalvavel.concepts.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ui.GalleryNewsfeedElementStory
import com.dalvavel.concepts.extensions.lightColor

class BlogAdapter(
    private val articleTapped: (GalleryNewsfeedElementStory) -> Unit,
) : ListAdapter<GalleryNewsfeedElementStory, BlogFeedViewHolder>(DIFF), View.OnClickListener,
    Tintable {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<GalleryNewsfeedElementStory>() {
            override fun areItemsTheSame(
                oldItem: GalleryNewsfeedElementStory,
                newItem: GalleryNewsfeedElementStory,
            ): Boolean = oldItem.linkURL.toString() == newItem.linkURL.toString()

            override fun areContentsTheSame(
                oldItem: GalleryNewsfeedElementStory,
                newItem: GalleryNewsfeedElementStory,
            ): Boolean = oldItem == newItem
        }
    }
    private var foregroundColor: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogFeedViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.blog_feed_item, parent, false)
        inflatedView.setOnClickListener(this)
        return BlogFeedViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: BlogFeedViewHolder, position: Int) {
        holder.setForegroundColor(foregroundColor)
        holder.setStory(getItem(position))
    }

    override fun onClick(v: View?) {
        (v?.tag as? GalleryNewsfeedElementStory)?.let {
            articleTapped(it)
        }
    }

    private var lightMode = false

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        val isLight = backgroundColor.lightColor()
        this.foregroundColor = foregroundColor
        // Rows are rebound only when the background flips between light and dark; a new foreground
        // color alone reaches only the rows bound afterwards.
        if (lightMode != isLight) {
            lightMode = isLight
            notifyDataSetChanged()
        }
    }
}
