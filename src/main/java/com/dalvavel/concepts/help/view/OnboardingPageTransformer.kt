package com.dalvavel.concepts.help.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

class OnboardingPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        if (position < -1) {
            // This page is way off-screen to the left.
            view.alpha = 0f
        } else if (position <= 1) {
            // Alpha falls linearly with distance: position 0 is opaque, ±0.5 half visible, ±1
            // transparent.
            view.alpha = max(0.0f, 1.0f - abs(position))
        } else {
            // This page is way off-screen to the right.
            view.alpha = 0f
        }
    }
}
