/*
 * Translucent, raised copy of a gallery item that follows the finger while dragging. Call
 * setDragBitmap before setPosition so the size used for centring is known.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.dalvavel.concepts.extensions.dpToPxFloat
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.view.extensions.scale
import com.dalvavel.concepts.view.extensions.visible
import kotlin.math.roundToInt

class GalleryItemDragView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Shared by the on-screen scale and the size used for centring.
     */
    private val dragItemScale: Float = 0.8f
    private var dragItemWidth: Int = 0
    private var dragItemHeight: Int = 0

    fun setDragBitmap(bitmap: Bitmap) {
        // A 200×100 bitmap gives 160×80.
        dragItemWidth = (bitmap.width * dragItemScale).roundToInt()
        dragItemHeight = (bitmap.height * dragItemScale).roundToInt()
        setImageBitmap(bitmap)
    }

    fun setPosition(x: Int, y: Int) {
        val params = layoutParams as FrameLayout.LayoutParams
        // Centres the image on (x, y): with 160×80 at (300, 200) the margins are 220 and 160. The
        // parent must be a FrameLayout, or this cast throws.
        params.setMargins(x - (dragItemWidth / 2), y - (dragItemHeight / 2), 0, 0)
        requestLayout()
    }

    fun show() {
        visible(true)
    }

    fun hide() {
        visible(false)
    }

    init {
        elevation = 10.dpToPxFloat()
        alpha = 0.5f
        scale(dragItemScale)
        setBackgroundResource(R.drawable.rounded_clip_transparent)
        clipToOutline = true
    }
}
