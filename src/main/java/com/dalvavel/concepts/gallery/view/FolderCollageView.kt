/*
 * Draws a folder thumbnail as a three-image collage: one tall image on the left and two stacked on
 * the right, split by a fixed gap. onLayout divides the width and height at a 0.62 ratio.
 * setImages fills the slots in order and clears any slot without a bitmap, so its background
 * drawable shows.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalvavel.concepts.gallery.R
import kotlin.math.roundToInt

class FolderCollageView(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {

    /**
     * Share of the width given to the left image and of the height given to the top-right image.
     */
    private val goldenRatio = 0.62f
    private val imageOne = AppCompatImageView(context)
    private val imageTwo = AppCompatImageView(context)
    private val imageThree = AppCompatImageView(context)
    private val gap = resources.getDimensionPixelSize(R.dimen.collage_margin)

    init {
        clipToOutline = true
        setBackgroundResource(R.drawable.transparent_round_rect)

        with(imageOne) {
            setBackgroundResource(R.drawable.collage_image_one)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        with(imageTwo) {
            setBackgroundResource(R.drawable.collage_image_two)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        with(imageThree) {
            setBackgroundResource(R.drawable.collage_image_three)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        addView(imageOne)
        addView(imageTwo)
        addView(imageThree)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children are repositioned only when this view's bounds change.
        if (changed) {
            val width = r - l
            val height = b - t
            // E.g. 200 x 100 with gap 4 gives leftWidth 124, rightWidth 72, topHeight 62 and
            // bottomHeight 34. The right column then starts at x 128 and the bottom-right image at
            // y 66, leaving a 4 px gap each way.
            val leftWidth = (width * goldenRatio).roundToInt()
            val rightWidth = width - (leftWidth) - gap
            val topHeight = (height * goldenRatio).roundToInt()
            val bottomHeight = height - (topHeight) - gap

            imageThree.layout(width - (rightWidth), height - (bottomHeight), width, height)
            imageTwo.layout(width - (rightWidth), 0, width, topHeight)
            imageOne.layout(0, 0, leftWidth, height)
        }
    }

    /**
     * Bitmaps after the third are ignored; an empty list clears all three images.
     */
    fun setImages(bitmaps: List<Bitmap>) {
        if (bitmaps.isNotEmpty()) {
            imageOne.setImageBitmap(bitmaps[0])
        } else {
            imageOne.setImageDrawable(null)
        }
        if (bitmaps.size > 1) {
            imageTwo.setImageBitmap(bitmaps[1])
        } else {
            imageTwo.setImageDrawable(null)
        }
        if (bitmaps.size > 2) {
            imageThree.setImageBitmap(bitmaps[2])
        } else {
            imageThree.setImageDrawable(null)
        }
    }
}
