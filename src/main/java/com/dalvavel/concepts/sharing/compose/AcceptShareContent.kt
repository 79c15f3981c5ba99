/*
 * Renders the screen for accepting a shared object pack in Compose, using the state and colors it
 * is given and reporting taps through a callback. AcceptShareContent shows an empty box until both
 * state and colors exist, then picks a layout by state subtype. The Exists layout stacks the
 * pack's title and object preview, three formatted bullet points, a warning banner, the accept and
 * decline buttons and an optional subscription footer. boldBeforeColonString styles each bullet,
 * and the preview draws the four sign-in and subscriber combinations next to the DoesNotExist
 * case.
 */
package com.dalvavel.concepts.sharing.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.common.compose.BannerText
import com.dalvavel.concepts.common.compose.WarningBanner
import com.dalvavel.concepts.common.compose.WarningBannerWithLink
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.common.compose.objects.ObjectsInPackPreview
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.sharing.R
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel.AcceptShareState
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel.AcceptShareState.DoesNotExist
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel.AcceptShareState.Exists
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel.SharedPack
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel.UIEvent
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * Public entry point. While state or colors is still null it composes an empty Box and returns, so
 * a caller can pass values that are still loading without any branch below seeing null.
 */
@Composable
fun AcceptShareContent(
    state: AcceptShareState?,
    colors: OverlayColors?,
    uiEvent: (UIEvent) -> Unit,
) {
    if (state == null || colors == null) {
        Box(Modifier)
        return
    }

    // Each state subtype maps to exactly one layout. Only Exists is passed on, because the accept
    // layout reads the pack name, object names, bitmaps and button resources from it.
    when (state) {
        is AcceptShareState.Exists -> AcceptShare(
            colors = colors,
            exists = state,
            uiEvent = uiEvent
        )

        is DoesNotExist -> AcceptShareObjectPackDoesNotExist(
            colors = colors,
            uiEvent = uiEvent
        )
    }
}

/**
 * Accept layout. It never handles a tap itself: every click becomes a UIEvent sent to uiEvent, so
 * the caller decides what accepting, declining or tapping the banner does.
 */
@Composable
private fun AcceptShare(
    colors: OverlayColors,
    exists: Exists,
    uiEvent: (UIEvent) -> Unit,
) {
    // The column takes its content's height but scrolls vertically, so the buttons and footer stay
    // reachable when the content is taller than the space it is given.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(colors.background))
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Heading(R.string.accept_pack_title, colors)
        ObjectPackTitle(colors.offer)
        TitleText(exists.packName, colors)
        Spacer(modifier = Modifier.height(10.dp))
        ObjectsInPackPreview(
            3,
            exists.objectNames,
            exists.objectBitmaps,
            false,
            colors,
            3
        )
        // Each bullet's string resource goes through boldBeforeColonString, so a resource of the
        // form "Label: detail" shows "Label:" in bold.
        BulletPoint(boldBeforeColonString(R.string.accept_pack_description_1), overlayColors = colors)
        Spacer(modifier = Modifier.height(6.dp))
        BulletPoint(boldBeforeColonString(R.string.accept_pack_description_2), overlayColors = colors)
        Spacer(modifier = Modifier.height(6.dp))
        BulletPoint(boldBeforeColonString(R.string.accept_pack_description_3), overlayColors = colors)

        Spacer(modifier = Modifier.height(20.dp))

        // Hide the banner when there is none, but keep its space in the layout.
        Box(modifier = Modifier.alpha(if (exists.getBannerText() != null) 1f else 0f)) {
            // When getBannerText() is null, an empty BannerText is composed in its place so the
            // invisible banner still takes up its space. A null text or actionText then becomes an
            // empty string rather than a resource lookup.
            val bannerText = exists.getBannerText() ?: BannerText()
            WarningBannerWithLink(
                fullText = bannerText.text?.let { stringResource(it) } ?: "",
                highlightText = bannerText.actionText?.let { stringResource(it) } ?: "",
                colors = colors,
                signInClicked = { uiEvent(UIEvent.AcceptShareWarningBannerTapped) },
                icon = R.drawable.menu_warning_tinted,
                modifier = Modifier
            )
        }

        Row() {

            // The accept button's label and trailing icon come from the Exists state, so its
            // wording and icon depend on that state. Unlike the decline button, it is given
            // enabled = true explicitly.
            ConceptsButton(
                onClick = { uiEvent(UIEvent.AcceptShareTapped) },
                labelResId = exists.acceptShareButtonResId,
                textColor = colors.buy,
                primaryColor = colors.white,
                enabled = true,
                trailingIcon = exists.acceptShareButtonIconId,
                modifier = Modifier
                    .padding(
                        start = Sizes.contentPadding,
                        top = Sizes.contentPaddingSmall,
                        end = Sizes.contentPadding,
                        bottom = Sizes.contentPaddingSmall
                    )
                    .wrapContentWidth()
                    .wrapContentHeight()
            )

            // The start padding is zero because the accept button's end padding already separates
            // the two buttons in the Row.
            ConceptsButton(
                onClick = { uiEvent(UIEvent.DeclineShareTapped) },
                labelResId = R.string.accept_pack_decline,
                textColor = colors.secondary,
                primaryColor = colors.white,
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = Sizes.contentPaddingSmall,
                        end = Sizes.contentPadding,
                        bottom = Sizes.contentPaddingSmall
                    )
                    .wrapContentWidth()
                    .wrapContentHeight()
            )
        }

        // The footer is shown only when the state's showRequireSubscriptionFooter flag is set.
        // Otherwise nothing is composed here.
        if (exists.showRequireSubscriptionFooter) {
            Text(
                text = stringResource(R.string.requires_subscription_footer),
                modifier = Modifier.padding(
                    start = Sizes.contentPadding,
                    end = Sizes.contentPadding,
                    bottom = Sizes.contentPadding * 2
                ),
                style = TextStyle(
                    color = Color(colors.subdued),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.3.sp
                )
            )
        }
    }
}

/**
 * Builds an AnnotatedString from a string resource, making everything up to and including the
 * first colon bold. It is a Composable only because stringResource needs composition. Example:
 * "Offline: works anywhere" gives colonIndex 7, so a bold "Offline:" is followed by " works
 * anywhere". Text with no colon, including an empty string, is appended unstyled, and any later
 * colons stay in the plain part.
 */
@Composable
private fun boldBeforeColonString(inputResId: Int): AnnotatedString {
    return buildAnnotatedString {
        val input = stringResource(inputResId)
        val colonIndex = input.indexOf(':')
        if (colonIndex != -1) {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                // take(colonIndex + 1) keeps the colon itself inside the bold span.
                // substring(colonIndex + 1) below starts just after it, so no character is lost or
                // repeated.
                append(input.take(colonIndex + 1))
            }
            append(input.substring(colonIndex + 1))
        } else {
            append(input)
        }
    }
}

/**
 * Design-time preview that shows five 375 dp columns side by side. The four Exists columns cover
 * every combination of userIsSignedIn and userIsSubscriber for the same pack, and the fifth shows
 * DoesNotExist. Their uiEvent lambdas ignore every event.
 */
@Preview
@Composable
fun AcceptShareContentPreview() {
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        Box(modifier = Modifier.width(375.dp)) {
            AcceptShareContent(
                state = Exists(
                    sharedPack = SharedPack("Acme Pack"),
                    userIsSignedIn = false,
                    userIsSubscriber = false,
                ),
                colors = composeOverlayColors(),
                uiEvent = { _ -> },
            )
        }

        Spacer(modifier = Modifier.width(30.dp))

        Box(modifier = Modifier.width(375.dp)) {
            AcceptShareContent(
                state = Exists(
                    sharedPack = SharedPack("Acme Pack"),
                    userIsSignedIn = true,
                    userIsSubscriber = false,
                ),
                colors = composeOverlayColors(),
                uiEvent = { _ -> },
            )
        }

        Spacer(modifier = Modifier.width(30.dp))

        Box(modifier = Modifier.width(375.dp)) {
            AcceptShareContent(
                state = Exists(
                    sharedPack = SharedPack("Acme Pack"),
                    userIsSignedIn = true,
                    userIsSubscriber = true,
                ),
                colors = composeOverlayColors(),
                uiEvent = { _ -> },
            )
        }

        Spacer(modifier = Modifier.width(30.dp))

        Box(modifier = Modifier.width(375.dp)) {
            AcceptShareContent(
                state = Exists(
                    sharedPack = SharedPack("Acme Pack"),
                    userIsSignedIn = false,
                    userIsSubscriber = true,
                ),
                colors = composeOverlayColors(),
                uiEvent = { _ -> },
            )
        }

        Spacer(modifier = Modifier.width(30.dp))

        Box(modifier = Modifier.width(375.dp)) {
            AcceptShareContent(
                state = DoesNotExist,
                colors = composeOverlayColors(),
                uiEvent = { _ -> },
            )
        }
    }
}
