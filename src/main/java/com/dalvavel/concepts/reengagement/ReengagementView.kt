/*
 * Hosts the reengagement screens in a scrolling Android view, drawing one Compose screen for each
 * state the view model's stateFlow emits. Every screen sends user actions back through
 * viewModel.uiEvent, so the view model decides what comes next and the view only renders it.
 * Attaching the view to a window reports shown() and detaching reports closed(). The Compose
 * content is also disposed on detach.
 */
package com.dalvavel.concepts.reengagement

import android.content.Context
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.newsletter.NewsletterComposable
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.compose.StoreSubscriptionPurchased
import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.extensions.ColorStates
import kotlinx.coroutines.flow.flowOf

class ReengagementView(
        context: Context,
        lightTheme: Boolean,
        private val productPrice: (DynamicPriceValue) -> String,
        private var viewModel: ReengagementViewModel,
        colors: ColorStates
) : ScrollView(context) {

    /**
     * This is the only child added to the ScrollView, which accepts a single direct child.
     */
    private val composeView = ComposeView(context)
    init {
        setBackgroundResource(R.drawable.rounded_clip_overlay)
        styleOverlay()

        // The composition is disposed when the view leaves the window, the same moment
        // onDetachedFromWindow reports closed().
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        // Shadows the constructor parameter. The palette for the chosen theme is resolved once
        // here, not on every recomposition.
        val colors = colors.storeColors(lightTheme)
        composeView.setContent {
            // collectAsState recomposes this block whenever stateFlow emits. The null branch below
            // covers the time before any state is set.
            val state = viewModel.stateFlow.collectAsState()
            when (val s = state.value) {
                // Empty placeholder until the first state arrives
                null -> {
                    // Draws an empty box, so nothing appears while there is no state yet.
                    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {}
                }
                is ReengagementViewModel.State.StartedState ->
                    ReengagementStartComposable(s, colors, viewModel::uiEvent)
                is ReengagementViewModel.State.EndedState -> {
                    // A new loader is built on each recomposition of this branch. Its flow
                    // argument emits a single null value and then completes.
                    val loader = StoreStringLoader(resources, R.string.store_name_play, flowOf(null), productPrice)
                    ReengagementEndedComposable(s, colors, viewModel::uiEvent, loader::loadString)
                }
                is ReengagementViewModel.State.Extension ->
                    ReengagementExtensionComposable(colors, viewModel::uiEvent)
                is ReengagementViewModel.State.Thanks ->
                    StoreSubscriptionPurchased(
                            colors,
                            { viewModel.uiEvent(ReengagementViewModel.UIEvent.AskUsAnything) },
                            { viewModel.uiEvent(ReengagementViewModel.UIEvent.LearnProFeaturesTapped) },
                            { viewModel.uiEvent(ReengagementViewModel.UIEvent.ManageSubscriptionsTapped((state.value as ReengagementViewModel.State.Thanks).nativeStore)) },
                            { viewModel.uiEvent(ReengagementViewModel.UIEvent.StartSketchingTapped) },
                            false
                    )
                is ReengagementViewModel.State.Survey ->
                    ReengagementEndedSurvey(s, colors, viewModel::uiEvent)
                is ReengagementViewModel.State.Newsletter ->
                    NewsletterComposable(
                            s.emailEditable,
                            s.emailAddress,
                            s.validEmailAddress,
                            true,
                            colors,
                            { viewModel.uiEvent(ReengagementViewModel.UIEvent.EmailAddressChanged(it)) },
                            { viewModel.uiEvent(ReengagementViewModel.UIEvent.ExtensionNewsletterSubmitTapped(it)) },
                            { viewModel.uiEvent(ReengagementViewModel.UIEvent.ExtensionNewsletterSkipTapped) },
                            { viewModel.uiEvent(ReengagementViewModel.UIEvent.PrivacyPolicyTapped) }
                    )
            }
        }

        // Width fills the ScrollView while height wraps the content. This lets a screen taller
        // than the viewport scroll instead of being squeezed.
        addView(composeView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after the superclass attach, so shown() is reported each time the view is attached.
        viewModel.shown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs after the superclass detach. A view that is attached and detached repeatedly
        // reports closed() each time.
        viewModel.closed()
    }
}
