/*
 * Collapsible group heading: a title field next to a chevron icon. A click toggles the open flag
 * through setOpen as a user action, which tells openStateListener the view's GroupId and plays the
 * chevron animation. Callers restoring state pass userInvoked false, which only sets the icon
 * without animating it.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.gallery.databinding.FolderGroupingHeadingContentBinding
import com.dalvavel.concepts.storage.view.GroupId

class FolderGroupingHeading @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = FolderGroupingHeadingContentBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts open, so the first click calls setOpen(false).
     */
    private var openState: Boolean = true

    fun setOpen(open: Boolean, userInvoked: Boolean = true) {
        openState = open
        if (userInvoked) {
            // Expects the view's tag to hold a GroupId; any other tag makes this cast throw.
            openStateListener?.onOpenStateToggle(tag as GroupId)
        }

        // Picks chevron_in when the user opens or code closes, and chevron_out when the user
        // closes or code opens.
        binding.collapseIcon.setImageResource(
            if (open == userInvoked) R.drawable.folder_grouping_chevron_in else R.drawable.folder_grouping_chevron_out
        )
        // Reset shows the drawable's first frame instead of animating.
        if (userInvoked) (binding.collapseIcon.drawable as AnimatedVectorDrawable).start()
        else (binding.collapseIcon.drawable as AnimatedVectorDrawable).reset()
    }

    fun setHeading(label: String) {
        binding.headingTitle.updateValue(label)
    }

    val titleContainer: View get() = binding.headingContainer
    val titleField: GalleryTextField get() = binding.headingTitle

    var openStateListener: Listener? = null

    interface Listener {
        fun onOpenStateToggle(groupId: GroupId)
    }

    init {
        setOnClickListener {
            setOpen(!openState)
        }

        setOnHoverListener(HandHover(context))
    }
}
