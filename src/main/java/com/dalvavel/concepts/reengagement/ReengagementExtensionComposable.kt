/*
 * Draws a fixed-width panel that offers an extension, then adds a preview of it. Every colour
 * comes from the passed StoreColors, and the banner image is picked from the background colour's
 * lightness. Below the banner sit a title, two description texts and a submit button. The
 * composable holds no state of its own: a tap on the button is only reported upward, as
 * StartExtensionTapped, through the uiEvents callback, so the caller decides what happens next.
 */
package com.dalvavel.concepts.reengagement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.store.compose.composeStoreColors
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * Stateless, so it redraws only from colors and the string and drawable resources; uiEvents is
 * called once per button tap and at no other time.
 */
@Composable
fun ReengagementExtensionComposable(colors: StoreColors, uiEvents: (ReengagementViewModel.UIEvent) -> Unit) {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // The width is fixed at 600dp rather than filling the parent, so the panel keeps its size
        // on wider screens, and its height grows with the text; the background colour spans the
        // whole panel, banner included.
        Column(
            modifier = Modifier
                .width(600.dp)
                .wrapContentHeight()
                .background(Color(colors.background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Banner variant follows the lightness of the background colour
            Image(
                painter = painterResource(
                    id = if (colors.background.lightColor()) {
                        // Light backgrounds get the light banner and all others the dark one, so
                        // the art always matches the panel behind it.
                        R.drawable.reengagement_banner_light
                    } else {
                        R.drawable.reengagement_banner_dark
                    }
                ), contentDescription = null, modifier = Modifier
            .padding(0.dp, 30.dp, 0.dp, 10.dp)
            .height(300.dp)
            .align(Alignment.CenterHorizontally)
            .wrapContentHeight()
            )

            // The 30dp side padding leaves 600 - 60 = 540dp of width for each text and the button,
            // while the banner above is centred across the full 600dp.
            Column(
                modifier = Modifier.padding(start = 30.dp, top = 0.dp, end = 30.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.reengagement_dialog_extension_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    style = TextStyle(
                        color = Color(colors.foreground),
                        fontSize = 28.sp,
                        fontWeight = FontWeight(700),
                        lineHeight = 38.sp
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Uses the subdued colour at normal weight, so it reads as secondary next to the
                // bold foreground title and second description.
                Text(
                    text = stringResource(R.string.reengagement_dialog_extension_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    style = TextStyle(
                        color = Color(colors.subdued),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400)
                    )
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.reengagement_dialog_extension_description2),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    style = TextStyle(
                        color = Color(colors.foreground),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(700)
                    )
                )

                Spacer(modifier = Modifier.height(30.dp))

                // The colours are passed through so the button matches the panel; the trailing
                // lambda is the tap handler.
                SubmitButton(
                    colors,
                    R.string.reengagement_dialog_extension_button,
                    true
                ) {
                    // Only this event leaves the composable, and all other elements are
                    // display-only.
                    uiEvents(ReengagementViewModel.UIEvent.StartExtensionTapped)
                }

                // Bottom spacing, so the button does not touch the panel's lower edge.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

@Preview
@Composable
fun ReengagementExtensionComposablePreview() {
    // Builds the palette with composeStoreColors(false), so the preview shows a single colour
    // scheme and the banner variant that suits it.
    val colors = composeStoreColors(false)

    // The empty callback means taps in the preview do nothing.
    ReengagementExtensionComposable(colors) {

    }
}
