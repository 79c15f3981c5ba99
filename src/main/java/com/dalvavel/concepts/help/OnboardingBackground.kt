/*
 * Describes how a page backdrop is drawn: a parallax view by id, a still image, or raw video.
 */
package com.dalvavel.concepts.help

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.RawRes

sealed class OnboardingBackground {
    class Parallax(@IdRes val parallaxViewId: Int): OnboardingBackground()
    /**
     * focalX defaults to 0.5, the horizontal middle.
     */
    class Image(@DrawableRes val resId: Int,val focalX: Float = .5f): OnboardingBackground()
    class Video(@RawRes val rawResId: Int,val focalX: Float = .5f) : OnboardingBackground()
}
