/*
 * Shows the image of an item being dropped, loaded from a URL through Glide or taken from a
 * bitmap, with short fades in and out.
 */
package com.dalvavel.concepts.controls

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.dpToPxFloat
import com.dalvavel.concepts.view.extensions.fade
import com.dalvavel.concepts.view.extensions.paddingAll
import com.dalvavel.concepts.view.extensions.visible

class ObjectDropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setBackgroundResource(android.R.color.transparent)
        // The 11dp elevation draws it above siblings that have a lower elevation.
        elevation = dpToPxFloat(11)
        val padding = 20.dpToPx()
        paddingAll(padding)
    }

    fun show(url: String) {
        visible(true)
        // Starting from alpha 0 makes every show fade in from fully transparent.
        alpha = 0f
        fade(1f, 100)
        Glide.with(context).load(url).centerInside().into(this)
    }

    fun show(bitmap: Bitmap?) {
        visible(true)
        alpha = 0f
        fade(1f, 100)
        setImageBitmap(bitmap)
    }

    fun hide() {
        // The view stays visible until the fade to 0 finishes, and only then is it hidden.
        fade(0f, 100) { visible(false) }
    }
}
