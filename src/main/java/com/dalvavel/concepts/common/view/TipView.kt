/*
 * Shows a tip, built from a title and a details string resource, inside a ComposeView with a
 * rounded overlay background. The tip is pinned to the bottom center of this layout and raised by
 * bottomAnchor. The layout fades out when dismissed.
 */
package com.dalvavel.concepts.common.view

import android.content.Context
import android.view.Gravity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.common.compose.TipComposable
import com.dalvavel.concepts.view.TouchThroughFrameLayout
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.fadeOut
import timber.log.Timber

class TipView(
      context: Context
    , bottomAnchor: Int
    , lightTheme: Boolean
    , titleResourceId: Int
    , detailsResourceId: Int
    , colors: ColorStates
) : TouchThroughFrameLayout(context) {
    init {
        val composeView = ComposeView(context).apply {
            setBackgroundResource(R.drawable.rounded_clip_overlay)
            // The tip colors are picked once, when the view is built, from the supplied color
            // states and the lightTheme flag.
            val tipColors = colors.storeColors(lightTheme)
            // Tears down the composition when the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                TipComposable(context.getString(titleResourceId), context.getString(detailsResourceId), tipColors) }
        }

        Timber.d("tip view margin bottom $bottomAnchor")
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        // bottomAnchor is a pixel margin, so a value of 120 lifts the tip 120 px above the
        // parent's bottom edge.
        params.bottomMargin = bottomAnchor
        addView(composeView, params)
        dismissListener = { fadeOut() }
    }
}
