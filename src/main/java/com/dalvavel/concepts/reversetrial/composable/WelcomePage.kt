/*
 * Builds a scrollable reverse-trial welcome screen: a caller-supplied video slot on top, then a
 * call-to-action title, a two-step timeline, a start button, an optional sign-in prompt and
 * tappable small print. Each tap becomes a ReverseTrialStartViewModel.UIEvent passed to the
 * uiEvent callback. The page keeps no state of its own beyond its scroll position; everything it
 * shows comes from the TrialWelcomeState and StoreColors passed in. TrialTimeline stacks two rows
 * that share the page's side padding, and a preview function drives the page from a view model's
 * state flow.
 */
package com.dalvavel.concepts.reversetrial.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.accounts.NewsletterSignUpState
import com.dalvavel.concepts.common.composable.CTATitleText
import com.dalvavel.concepts.common.composable.DetailsTextMarkdown
import com.dalvavel.concepts.common.composable.DetailsTextTwoColor
import com.dalvavel.concepts.common.composable.SmallTitleText
import com.dalvavel.concepts.common.compose.Highlight
import com.dalvavel.concepts.common.compose.HighlightedText
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.store.compose.composeStoreColors
import com.dalvavel.concepts.view.extensions.StoreColors

import kotlinx.coroutines.flow.flowOf

/**
 * Minimum height of a timeline step. Row 1 applies it to the whole row, while row 2 applies it
 * only to its text column.
 */
private val EXPLANATION_STEP_HEIGHT = 65.dp

@Composable
fun TrialWelcomePage(
    welcomeState: ReverseTrialStartViewModel.TrialWelcomeState,
    videoView: @Composable () -> Unit,
    storeColors: StoreColors,
    uiEvent: (ReverseTrialStartViewModel.UIEvent) -> Unit
) {
    // The vertical scroll lets the column grow past the screen. Spacing is 0 dp, so every gap
    // comes from an explicit Spacer.
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(storeColors.background))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        videoView()
        // Shared 32 dp start and end padding, passed to the title, timeline, button row, sign-in
        // row and small print so their edges line up. The title chains extra top padding onto it.
        val modifier = Modifier.padding(start = 32.dp, end = 32.dp)
        CTATitleText(
            stringResource(R.string.reverse_trial_p2_cta_title),
            storeColors,
            modifier.padding(top = 32.dp),
            fontSize = 24.sp
        )
        Spacer(Modifier.height(20.dp))
        TrialTimeline(welcomeState.dateInSevenDays, storeColors, modifier)

        // CTA & User management
        Row(modifier) {
            ConceptsButton(
                { uiEvent(ReverseTrialStartViewModel.UIEvent.StartFreeTrialTapped) },
                R.string.reverse_trial_button_start,
                primaryColor = storeColors.buy,
                textColor = storeColors.white,
                textSize = 16.sp
            )
        }

        Spacer(Modifier.height(10.dp))
        // The whole row is skipped unless showSignIn is true. Only the second, buy-coloured text
        // is clickable and sends SignInTapped; the first text is plain subdued prose.
        if (welcomeState.showSignIn) {
            Row(modifier) {
                Text(text = stringResource(R.string.reverse_trial_sign_in_full), fontSize = 16.sp, style = TextStyle(color = Color(storeColors.subdued)))
                Spacer(Modifier.width(6.dp))
                Text(text = stringResource(R.string.reverse_trial_sign_in), Modifier.clickable { uiEvent(ReverseTrialStartViewModel.UIEvent.SignInTapped) }, fontSize = 16.sp, style = TextStyle(color = Color(storeColors.buy)))
            }
        }
        Spacer(Modifier.height(15.dp))

        // Disclaimer & TOS
        val smallprint = stringResource(R.string.reverse_trial_smallprint,
            stringResource(R.string.reverse_trial_terms_of_service),
            stringResource(R.string.reverse_trial_privacy_policy)
        )
        // The same two strings are fetched again so HighlightedText can find them inside the
        // formatted text and attach tap handlers to them.
        val terms = stringResource(R.string.reverse_trial_terms_of_service)
        val privacy = stringResource(R.string.reverse_trial_privacy_policy)
        // Highlighted links use the buy colour and the rest of the text uses subdued, at 12 sp.
        // Each highlight sends its own event: TermsOfServiceTapped or PrivacyPolicyTapped.
        HighlightedText(smallprint, listOf(
            Highlight(terms) { uiEvent(ReverseTrialStartViewModel.UIEvent.TermsOfServiceTapped) },
            Highlight(privacy) { uiEvent(ReverseTrialStartViewModel.UIEvent.PrivacyPolicyTapped) },
        ), Color(storeColors.buy), Color(storeColors.subdued), 12.sp, modifier)
        Spacer(Modifier.height(32.dp))
    }
}

@Composable
private fun TrialTimeline(dateInSevenDays: String, storeColors: StoreColors, modifier: Modifier) {
    TrialTimelineRow1(modifier, storeColors)
    TrialTimelineRow2(dateInSevenDays, modifier, storeColors)
}

@Composable
private fun TrialTimelineRow1(
    modifier: Modifier,
    storeColors: StoreColors,
) {
    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height. fillMaxHeight in
    // the icon column then lets the connector line stretch to the height of the text column, and
    // defaultMinSize keeps the row at least 65 dp tall.
    Row(modifier.height(IntrinsicSize.Min).defaultMinSize(minHeight = EXPLANATION_STEP_HEIGHT)) {
        // The column is 24 dp wide to match the circle, so the 4 dp connector stays centred under
        // the icon.
        Column(Modifier.width(24.dp).fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(Modifier.size(24.dp).background(Color(storeColors.offer), CircleShape), contentAlignment = Alignment.Center) {
                Icon(painterResource(R.drawable.feature_unlocked), contentDescription = null, Modifier.width(16.dp), tint = Color(storeColors.foreground))
            }
            // Connector line fading from this step's colour into the next one's
            Box(Modifier.width(4.dp).fillMaxHeight().background(
                brush = Brush.linearGradient(listOf(Color(storeColors.offer), Color(storeColors.placeholder))),
            ))
        }
        Spacer(Modifier.width(20.dp))
        Column(Modifier.fillMaxHeight(), Arrangement.Top, Alignment.Start) {
            SmallTitleText(stringResource(R.string.reverse_trial_p2_timeline_title_1), storeColors)
            DetailsTextMarkdown(stringResource(R.string.reverse_trial_p2_timeline_description_1), storeColors)
        }
    }
}

@Composable
private fun TrialTimelineRow2(
    dateInSevenDays: String,
    modifier: Modifier,
    storeColors: StoreColors,
) {
    // This last step has no connector line below its circle, so its icon column holds only the
    // circle.
    Row(modifier.height(IntrinsicSize.Min)) {
        Column(Modifier.width(24.dp).fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(Modifier.size(24.dp).background(Color(storeColors.placeholder), CircleShape), contentAlignment = Alignment.Center) {
                Icon(painterResource(R.drawable.ic_comeback), contentDescription = null, Modifier.width(14.dp), tint = Color(storeColors.foreground))
            }
        }
        Spacer(Modifier.width(20.dp))
        // Here the minimum height sits on the text column rather than the row, and with
        // IntrinsicSize.Min on the row this still gives the row at least 65 dp.
        Column(Modifier.fillMaxHeight().defaultMinSize(minHeight = EXPLANATION_STEP_HEIGHT), Arrangement.Top, Alignment.Start) {
            // The date string is shown as the title exactly as received. The description below is
            // two strings drawn in subdued and offer colours.
            SmallTitleText(dateInSevenDays, storeColors)
            Spacer(Modifier.height(3.dp))
            DetailsTextTwoColor(stringResource(R.string.reverse_trial_p2_timeline_description_3_start), stringResource(R.string.reverse_trial_p2_timeline_description_3_end),
                Color(storeColors.subdued), Color(storeColors.offer))
        }
    }
}


@Preview
@Composable
fun TrialWelcomePagePreview() {
    // The preview builds a real view model from a one-item flow of NewsletterSignUpState and the
    // string "id". It then sends Shown with the OpenDrawing slot so the model can produce a state.
    val vm = ReverseTrialStartViewModel(flowOf(NewsletterSignUpState(false, null)), "id")
    vm.uiEvent(ReverseTrialStartViewModel.UIEvent.Shown(InterstitialViewModel.Slot.OpenDrawing))

    val stateFlow = vm.stateFlow.collectAsState()

    val state = stateFlow.value
    // The !! makes the preview throw if stateFlow still holds null. The video slot and the uiEvent
    // callback are empty lambdas, so taps do nothing.
    TrialWelcomePage(welcomeState = state!!.welcomeState, {}, composeStoreColors(false), {
    })
}
