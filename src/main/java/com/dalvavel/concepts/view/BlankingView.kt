/*
 * Overlay view that fades in and out and can paint a blurred loading background, sized to the
 * window, through the injected BlurBackground.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.view.View
import com.dalvavel.concepts.extensions.windowSizePx
import com.dalvavel.concepts.gallery.effects.BlurBackground
import com.dalvavel.concepts.view.extensions.fade
import javax.inject.Inject

class BlankingView @Inject constructor(
    context: Context,
    private val blurBackground: BlurBackground,
) : View(context) {

    fun createCanvasFadeBackground() {
        blurBackground.setBlurredLoadingBackground(resources.windowSizePx(), this)
    }

    fun show() {
        visibility = View.VISIBLE
        alpha = 0f
        fade(1f, 100)
    }

    fun hide(makeGone: Boolean) {
        fade(0f, 100) {
            // Visibility changes only once the fade-out ends; GONE also frees the view's layout
            // space, while INVISIBLE keeps it.
            visibility = if (makeGone) View.GONE else View.INVISIBLE
        }
    }
}
