/*
 * Shows a header account button as either a tinted icon or a round profile photo loaded with
 * Glide, with an optional colored notification dot. onFinishInflate adds the dot and binds the two
 * inflated image buttons, so the listener, enable, icon and tint methods need inflation to have
 * happened first. setIcon sets the dot and starts the photo load, and the load callbacks then
 * choose which button is visible through showPhoto.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalvavel.concepts.R
import com.dalvavel.concepts.drawable.extensions.rippleDrawable
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

class HeaderAccountButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):FrameLayout(context, attrs) {
    private lateinit var iconButton : ImageButton
    private lateinit var photoButton : ImageButton
    private lateinit var notificationDot : View
    private val notificationSize = context.resources.getDimensionPixelSize(R.dimen.notification_highlight_size)
    /**
     * Holds the current Glide target so the next setIcon can cancel it, and is null when no photo
     * load has been started.
     */
    private var photoTarget: CustomTarget<Drawable>? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        notificationDot = View(context)
        val notificationLayoutParams = LayoutParams(notificationSize, notificationSize)
        notificationLayoutParams.gravity = Gravity.BOTTOM or Gravity.START
        // With bottom-start gravity, these margins place the dot 6dp from the start edge and 11dp
        // above the bottom.
        notificationLayoutParams.setMargins(6.dpToPx(), 0, 0, 11.dpToPx())
        addView(notificationDot, notificationLayoutParams)

        // The layout must contain both ids, or !! throws here.
        iconButton = findViewById<ImageButton>(R.id.accountIconButton)!!
        photoButton = findViewById<ImageButton>(R.id.accountPhotoButton)!!
    }

    /**
     * Listeners go to the child buttons, so a tap lands on whichever one is visible.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        iconButton.setOnClickListener(l)
        photoButton.setOnClickListener(l)
    }

    override fun setOnHoverListener(l: OnHoverListener?) {
        iconButton.setOnHoverListener(l)
        photoButton.setOnHoverListener(l)
    }

    /**
     * Only the children change state; super is not called, so the container's own enabled flag
     * stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        iconButton.isEnabled = enabled
        photoButton.isEnabled = enabled
    }

    fun setIcon(drawableResId: Int, photoUrl: String, highlightColor: Int?) {
        // A null color hides the dot and leaves its earlier background in place.
        notificationDot.visible(highlightColor != null)
        highlightColor?.let {
            val background = context.getDrawable(R.drawable.header_notification_circle)!!
            background.setTint(it)
            notificationDot.background = background
        }

        iconButton.setImageResource(drawableResId)
        // Cancels the previous request so a late result cannot replace the new icon.
        photoTarget?.let { Glide.with(context).clear(it) }
        photoTarget = null
        // An empty URL means only the icon is shown.
        if (photoUrl.isNotEmpty()) {
            photoTarget = Glide.with(context)
                .load(photoUrl)
                .circleCrop()
                .override(18.dpToPx())
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        photoButton.setImageDrawable(resource)
                        // The switch to the photo happens only once it is ready, and until then
                        // the earlier visibility stays.
                        showPhoto(true)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // A failed load falls back to the icon.
                        showPhoto(false)
                    }

                    // A cleared load drops the shown image and falls back to the icon.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        photoButton.setImageDrawable(placeholder)
                        showPhoto(false)
                    }
                })
        } else {
            showPhoto(false)
        }
        invalidate()
    }

    /**
     * Exactly one of the two buttons is visible after each call.
     */
    private fun showPhoto(photo: Boolean) {
        photoButton.visible(photo)
        iconButton.visible(!photo)
    }

    /**
     * Only the icon is tinted, so the photo keeps its colors, but both buttons get the ripple.
     */
    fun setTintColor(foregroundColor: Int) {
        iconButton.setTintColor(foregroundColor)
        iconButton.foreground = rippleDrawable(foregroundColor)
        photoButton.foreground = rippleDrawable(foregroundColor)
    }

}
