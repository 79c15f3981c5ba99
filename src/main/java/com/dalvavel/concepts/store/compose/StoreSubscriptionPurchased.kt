/*
 * Builds the Compose screen shown once a subscription is bought: a themed banner, thank-you text
 * with an inline link, a "what next" section of three footer rows, and a start button. The caller
 * supplies the colors and four callbacks, and the composable keeps no state of its own except the
 * scroll state it remembers when scrolling is on. The ask-us-anything callback is wired to both
 * the inline link and the second footer row. A preview renders the screen with no-op callbacks.
 */
package com.dalvavel.concepts.store.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.composable.CTATitleText
import com.dalvavel.concepts.common.composable.DetailsText
import com.dalvavel.concepts.common.composable.SmallTitleText
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.store.R
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * When includeScroll is false, no scroll modifier is added. Compose throws if a verticalScroll
 * sits inside a vertically scrolling parent that gives it unbounded height, so this flag lets
 * callers leave scrolling off.
 */
@Composable
fun StoreSubscriptionPurchased(
    storeColors: StoreColors,
    askUsAnythingTapped: () -> Unit,
    learnProFeaturesTapped: () -> Unit,
    manageSubscriptionsTapped: () -> Unit,
    startSketching: () -> Unit,
    includeScroll: Boolean
) {
    // Clipping the outer Box rounds the corners of everything inside it, including the column
    // background and the full-bleed banner.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.clip(RoundedCornerShape(16.dp))
    ) {
        // The width stays fixed at 600dp whatever the screen size. The background is applied
        // before the optional scroll, so it fills the viewport instead of scrolling with the
        // content.
        Column(
            modifier = Modifier
                .width(600.dp)
                .background(color = Color(storeColors.background))
                .then(if (includeScroll) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner drawable is chosen by testing the store background color: the light
            // banner is used when lightColor() returns true, the dark one otherwise.
            val resource = if (storeColors.background.lightColor()) {
                R.drawable.thankyou_banner_light
            } else {
                R.drawable.thankyou_banner_dark
            }
            // FillWidth scales the image to the column's 600dp width and keeps its aspect ratio. A
            // null contentDescription marks the image as decorative for accessibility services.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .wrapContentHeight(),
                painter = painterResource(resource),
                contentScale = ContentScale.FillWidth,
                contentDescription = null
            )
            // This padding sits on the inner column only, so the banner above stays edge to edge
            // while the text gets 20dp margins.
            Column(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CTATitleText(
                    string = stringResource(R.string.thankyou_title),
                    colors = storeColors,
                    fontSize = 28.sp
                )
                Spacer(Modifier.height(10.dp))
                DetailsText(stringResource(R.string.thankyou_subtitle1), storeColors)
                Spacer(Modifier.height(10.dp))
                DetailsText(stringResource(R.string.thankyou_subtitle2), storeColors)
                // The 2dp gap is much tighter than the 10dp gaps around it, so the link reads as
                // part of the subtitle.
                Spacer(Modifier.height(2.dp))
                // The link uses the buy color, the same color as the start button. It only
                // responds to taps within the bounds of its text.
                Text(
                    style = TextStyle(
                        color = Color(storeColors.buy),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400)
                    ),
                    text = stringResource(R.string.thankyou_subtitle_link),
                    modifier = Modifier.clickable {
                        askUsAnythingTapped()
                    }
                )
                Spacer(Modifier.height(25.dp))
                SmallTitleText(stringResource(R.string.thankyou_whatnext_title), storeColors)
                Spacer(Modifier.height(10.dp))
                DetailsText(stringResource(R.string.thankyou_whatnext_subtitle), storeColors)
                Spacer(Modifier.height(20.dp))
                // Each row pairs an icon and a label with one callback. askUsAnythingTapped is
                // passed here a second time.
                FooterButton(storeColors, R.drawable.info_button, R.string.thankyou_whatnext_link1,
                    learnProFeaturesTapped)
                FooterButton(storeColors, R.drawable.ic_ask_us_anything, R.string.thankyou_whatnext_link2,
                    askUsAnythingTapped)
                FooterButton(storeColors, R.drawable.footer_manage_subscription, R.string.thankyou_whatnext_link3,
                    manageSubscriptionsTapped)
                Spacer(Modifier.height(20.dp))
                // The arguments are positional: the callback, the label resource, then the buy
                // color and white, both as ARGB ints.
                ConceptsButton(
                    startSketching,
                    R.string.thankyou_start_sketching,
                    storeColors.buy,
                    Color.White.toArgb()
                )
            }
        }
    }
}

@Composable
@Preview
fun StoreSubscriptionPurchasedPreview() {
    // The preview enables scrolling because the content can be taller than the preview area.
    val storeColors: StoreColors = composeStoreColors(false)
    StoreSubscriptionPurchased(storeColors, {}, {}, {}, {}, true)
}
