/*
 * Renders a rounded thank-you card with a banner image, a title, a message and a start-sketching
 * button. Every color comes from the supplied StoreColors ints wrapped in Color(...), and the
 * banner variant follows the background color. The composable keeps no state; pressing the button
 * only calls startSketching.
 */
package com.dalvavel.concepts.store.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.store.R
import com.dalvavel.concepts.view.extensions.StoreColors

@Composable
fun StoreEssentialsPurchased(storeColors: StoreColors, startSketching: () -> Unit) {
    // The outer Box clips everything inside, the banner's top edge and the background included, to
    // 16dp rounded corners; without it the card's corners would be square.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
    ) {
        // The width is fixed at 600dp instead of filling the parent, so the card keeps its size in
        // any container, while its height follows the content.
        Column(
            Modifier
                .width(600.dp)
                .background(Color(storeColors.background))
                .wrapContentHeight()
        ) {
            // The banner is the light drawable when lightColor() is true for the background int,
            // and the dark one otherwise. FillWidth scales it to the card width, and it is marked
            // decorative with a null contentDescription.
            Image(
                painterResource(if (storeColors.background.lightColor()) R.drawable.thankyou_banner_light else R.drawable.thankyou_banner_dark),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .wrapContentHeight(),
                contentScale = ContentScale.FillWidth
            )
            // There is no top padding, so the title sits directly under the banner.
            Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp)) {
                Text(
                    text = stringResource(id = R.string.thankyou_essentials_title),
                    style = TextStyle(
                        color = Color(storeColors.foreground),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.thankyou_essentials_message),
                    style = TextStyle(
                        color = Color(storeColors.subdued),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
                Spacer(modifier = Modifier.height(5.dp))
                // startSketching is wrapped in a lambda. The button also receives the buy color
                // and opaque white, both as ARGB ints.
                ConceptsButton(
                    { startSketching() },
                    R.string.thankyou_start_sketching,
                    storeColors.buy,
                    Color.White.toArgb()
                )
            }
        }
    }
}
