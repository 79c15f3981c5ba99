/*
 * Shows a reverse trial start screen as a horizontal pager and keeps the pager in step with the
 * view model state in both directions. When a page settles, a PageChanged event is sent upward.
 * When the state's currentPageIndex changes, the pager animates to that page. Page 0 holds the
 * welcome content with the supplied video slot, and page 1 holds the newsletter sign-up.
 */
package com.dalvavel.concepts.reversetrial.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dalvavel.concepts.accounts.NewsletterSignUpState
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.store.compose.composeStoreColors
import com.dalvavel.concepts.view.extensions.StoreColors

import kotlinx.coroutines.flow.flowOf

@Composable
fun ReverseTrialStartComposable(
    state: ReverseTrialStartViewModel.State,
    videoView: @Composable () -> Unit,
    lightTheme: Boolean,
    storeColors: StoreColors,
    uiEvent: (ReverseTrialStartViewModel.UIEvent) -> Unit
) {
    // The page count is read from state through a lambda. Any page index other than 0 or 1 renders
    // nothing, because the when below has no other branch.
    val pagerState = rememberPagerState(pageCount = {
        state.pageCount
    })

    LaunchedEffect(pagerState) {
        // settledPage changes only once a swipe or animation has finished, so pages passed
        // mid-scroll are never reported. snapshotFlow also emits the starting page once when
        // collection begins.
        snapshotFlow { pagerState.settledPage }.collect { currentPage ->
            uiEvent(ReverseTrialStartViewModel.UIEvent.PageChanged(currentPage))
        }
    }

    // Keyed on state, so this collection restarts whenever a different state instance is passed
    // in.
    LaunchedEffect(state) {
        snapshotFlow { state.currentPageIndex }.collect { newPage ->
            pagerState.animateScrollToPage(newPage)
        }
    }

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .wrapContentHeight()
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.background(Color(storeColors.background))
        ) { page ->
            when (page) {
                0 -> TrialWelcomePage(
                    welcomeState = state.welcomeState,
                    videoView = videoView,
                    storeColors = storeColors,
                    uiEvent = uiEvent
                )

                1 -> TrialNewsletterPage(state = state.newsletterState,
                    lightTheme,
                    storeColors = storeColors,
                    uiEvent = uiEvent)
            }
        }
    }

}

@Composable
@Preview
fun ReverseTrialPreview() {
    val viewModel = ReverseTrialStartViewModel(
        flowOf(NewsletterSignUpState(false, null)),
        "id"
    )
    viewModel.uiEvent(ReverseTrialStartViewModel.UIEvent.Shown(InterstitialViewModel.Slot.GalleryReady))
    // The non-null assertion throws if state is still null after the Shown event.
    ReverseTrialStartComposable(viewModel.state!!, { }, false, composeStoreColors(false)) { _ ->
        // Do nothing
    }
}
