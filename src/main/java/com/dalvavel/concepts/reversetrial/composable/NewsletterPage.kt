/*
 * Builds the reverse-trial newsletter sign-up page as one vertically scrolling column: banner
 * image, title, markdown details, an email field, sign-up and skip buttons, and a privacy-policy
 * link. The email text and the enabled flags come from the view model's TrialNewsletterState, and
 * every user action goes back out through the single uiEvent callback as a
 * ReverseTrialStartViewModel.UIEvent. The only local state is a remembered focus requester and the
 * scroll state. The preview renders the page in the dark theme with sample state and a callback
 * that does nothing.
 */
package com.dalvavel.concepts.reversetrial.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.composable.CTATitleText
import com.dalvavel.concepts.common.composable.DetailsTextMarkdown
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.store.compose.composeStoreColors
import com.dalvavel.concepts.view.extensions.StoreColors
import com.dalvavel.concepts.whatsnew.compose.WhatsNewBannerImage

@Composable
internal fun TrialNewsletterPage(
    state: ReverseTrialStartViewModel.TrialNewsletterState,
    lightTheme: Boolean,
    storeColors: StoreColors,
    uiEvent: (ReverseTrialStartViewModel.UIEvent) -> Unit,
) {
    // Remembered so the same FocusRequester instance survives recomposition; it is handed to
    // EmailField together with the current focus manager.
    val fr = remember { FocusRequester() }
    val fm = LocalFocusManager.current

    // The column scrolls, so on short screens the lower buttons and link stay reachable;
    // spacedBy(0.dp) leaves all vertical gaps to the explicit Spacers below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(storeColors.background))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // The fist-bump drawable has separate light and dark variants, chosen by lightTheme rather
        // than read from storeColors.
        val image = if (lightTheme) {
            R.drawable.fist_bump_light
        } else {
            R.drawable.fist_bump_dark
        }
        WhatsNewBannerImage(
            drawableResId = image,
            colors = storeColors,
            modifier = Modifier.padding(top = 32.dp, bottom = 16.dp)
        )

        // Shared 32dp start and end inset for the text, email field and both rows; the banner
        // image does not use it.
        val padding = Modifier.padding(start = 32.dp, end = 32.dp)

        // Added to the image's 16dp bottom padding, this gives a 48dp gap between the image and
        // the title.
        Spacer(Modifier.height(32.dp))

        CTATitleText(
            stringResource(R.string.reverse_trial_p4_cta_title),
            storeColors,
            padding,
            fontSize = 24.sp
        )

        Spacer(Modifier.height(12.dp))

        DetailsTextMarkdown(
            stringResource(R.string.reverse_trial_p4_details_text),
            storeColors,
            padding
        )

        Spacer(Modifier.height(16.dp))

        // The field is given the address held in state, and each change is reported as
        // NewsletterEmailChanged. The callback is remembered and keyed on uiEvent, so its identity
        // stays stable across recompositions until the callback itself changes.
        EmailField(
            emailState = state.newsletterEmailAddress,
            labelResource = R.string.email_field_hint,
            imeAction = ImeAction.Done,
            onChange = remember(uiEvent) {
                {
                    uiEvent(ReverseTrialStartViewModel.UIEvent.NewsletterEmailChanged(it))
                }
            },
            colors = storeColors,
            editEnabled = state.editEnabled,
            fr = fr,
            fm = fm,
            errorColor = storeColors.foreground,
            modifier = padding
        )

        Spacer(Modifier.height(6.dp))

        Row(
            modifier = padding,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ConceptsButton(
                onClick = remember(state, uiEvent) {
                    {
                        uiEvent(
                            ReverseTrialStartViewModel.UIEvent.NewsletterSignUpTapped(
                                state.newsletterEmailAddress
                            )
                        )
                    }
                },
                labelResId = R.string.reverse_trial_p4_button_signup,
                primaryColor = storeColors.buy,
                textColor = storeColors.white,
                enabled = state.submitEnabled,
                textSize = 16.sp,
                modifier = Modifier.defaultMinSize(minWidth = 100.dp)
            )

            Spacer(Modifier.width(15.dp))

            // The skip event carries no data, so uiEvent is the only remember key this lambda
            // needs.
            ConceptsButton(
                onClick = remember(uiEvent) {
                    {
                        uiEvent(ReverseTrialStartViewModel.UIEvent.NewsletterSkipTapped)
                    }
                },
                labelResId = R.string.reverse_trial_p4_button_skip,
                primaryColor = storeColors.secondary,
                textColor = storeColors.supportiveText,
                textSize = 16.sp,
                modifier = Modifier.defaultMinSize(minWidth = 75.dp)
            )
        }

        Spacer(Modifier.height(32.dp))

        Row(
            modifier = padding,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null because the link text beside the icon already carries the
            // meaning.
            Icon(
                painterResource(R.drawable.ic_feature_locked),
                contentDescription = null,
                tint = Color(storeColors.foreground)
            )

            Spacer(Modifier.width(10.dp))

            // The privacy text acts as a link: tapping it sends PrivacyPolicyTapped, and it uses
            // the same buy colour as the sign-up button.
            Text(
                text = stringResource(R.string.reverse_trial_smallprint_privacy_link),
                modifier = Modifier.clickable(
                    onClick = remember(uiEvent) {
                        { uiEvent(ReverseTrialStartViewModel.UIEvent.PrivacyPolicyTapped) }
                    }
                ),
                color = Color(storeColors.buy),
                fontSize = 12.sp
            )
        }

        Spacer(Modifier.height(32.dp))
    }
}

/**
 * Sample state enables both editing and submitting, so the preview shows every control active; the
 * remembered empty lambda means taps do nothing.
 */
@Composable
@Preview(name = "NewsletterPage")
fun TrialNewsletterPagePreview() {
    TrialNewsletterPage(
        state = ReverseTrialStartViewModel.TrialNewsletterState(
            newsletterEmailAddress = "a@a.com",
            editEnabled = true,
            submitEnabled = true
        ),
        lightTheme = false,
        storeColors = composeStoreColors(false),
        uiEvent = remember {
            { }
        }
    )
}
