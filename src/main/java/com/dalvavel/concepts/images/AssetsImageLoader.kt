/*
 * Loads images from the app's assets folder with Glide, cross-fading unless fade is false.
 */
package com.dalvavel.concepts.images

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class AssetsImageLoader : ImageLoader {

    override fun loadImageInto(imageView: ImageView, imagePath: String, fade: Boolean) {
        if (imagePath.isNotEmpty()) {
            Glide.with(imageView)
                    .load(Uri.parse("file:///android_asset/$imagePath"))
                    .transition(if (fade) DrawableTransitionOptions.withCrossFade() else DrawableTransitionOptions().dontTransition())
                    .into(imageView)
        } else {
            // An empty path clears any image already shown instead of starting a load.
            imageView.setImageBitmap(null)
        }
    }

}
