/*
 * Builds a one-shot animation that shows a background color frame for 0 ms and then the given
 * drawable for 1000 ms, fading each frame in over 300 ms at alpha 100 of 255.
 */
package com.dalvavel.concepts.effects

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

fun fadeInDrawable(drawable: Drawable, @ColorInt bgColor: Int): AnimationDrawable {
    val animationDrawable = AnimationDrawable()
    animationDrawable.isOneShot = true
    animationDrawable.setEnterFadeDuration(300)
    animationDrawable.alpha = 100
    animationDrawable.addFrame(ColorDrawable(bgColor), 0)
    animationDrawable.addFrame(drawable, 1000)
    return animationDrawable
}
