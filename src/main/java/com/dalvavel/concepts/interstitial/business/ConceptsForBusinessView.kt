/*
 * Wraps a Compose UI in a view pinned to the top-end corner and sends every action from it into
 * one event stream. The inherited dismiss callback feeds the same stream. Callers collect the
 * stream through eventsFlow and hand handled actions back through consumeAction.
 */
package com.dalvavel.concepts.interstitial.business

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.interstitial.InterstitialViewModel.ConceptsForBusinessAction
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.TouchThroughFrameLayout
import com.dalvavel.concepts.view.extensions.StoreColors
import kotlinx.coroutines.flow.Flow

class ConceptsForBusinessView(
    context: Context,
    private val storeColors: StoreColors
) : TouchThroughFrameLayout(context) {
    private val composeView = ComposeView(context)

    private val events = MutableEventFlow<ConceptsForBusinessAction>()
    val eventsFlow: Flow<ConceptsForBusinessAction> = events.flow

    init {
        // The inherited dismiss callback reports a Dismissed action through the same stream as the
        // composable's actions, so collectors watch a single source.
        dismissListener = {
            fireAction(ConceptsForBusinessAction.Dismissed)
        }
        // Disposes the composition when this view is detached from the window, so the composable
        // does not outlive its host.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)

        composeView.setContent {
            ConceptsForBusinessComposable(
                storeColors = storeColors,
                action = ::fireAction
            )
        }

        addView(
            composeView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.TOP or Gravity.END
                // The margins are 10 dp, converted to pixels, on the top and end sides only,
                // matching the top-end gravity.
                it.setMargins(0, dpToPx(10), dpToPx(10), 0)
            }
        )
    }

    internal fun fireAction(action: ConceptsForBusinessAction) {
        events.add(action)
    }

    fun consumeAction(action: ConceptsForBusinessAction) {
        events.consumed(action)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once the view is detached, the callback is dropped, so nothing inherited can fire
        // Dismissed through this view afterward.
        dismissListener = null
    }
}
