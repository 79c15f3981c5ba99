package com.dalvavel.concepts.images

import android.widget.ImageView

/**
 * Loads the image at the given path into the given [ImageView].
 */
interface ImageLoader {
    /**
     * Fade defaults to true when a caller omits it.
     */
    fun loadImageInto(imageView: ImageView, imagePath: String, fade: Boolean = true)
}
