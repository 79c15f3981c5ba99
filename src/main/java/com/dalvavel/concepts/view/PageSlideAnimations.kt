/*
 * Holds four page slide animations, each loaded from its resource the first time it is read. After
 * that the same Animation instance is returned to every caller of that property.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalvavel.concepts.R

/**
 * Inflates and caches animations used for page slide transitions.
 */
class PageSlideAnimations(private val context: Context) {

    /**
     * lazy is synchronized by default, so even concurrent first reads load the resource only once.
     */
    val slideInFromRight: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.grid_slide_in_from_right)
    }
    val slideInFromLeft: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.grid_slide_in_from_left)
    }
    val slideOutToLeft: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.grid_slide_out_to_left)
    }
    val slideOutToRight: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.grid_slide_out_to_right)
    }
}
