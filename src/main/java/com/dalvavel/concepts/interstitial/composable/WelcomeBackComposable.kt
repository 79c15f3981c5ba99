/*
 * Draws a 600dp-wide card with rounded corners that welcomes a returning user. It shows a banner,
 * then a title and details text taken from the given WelcomeBackType, and ends with a button that
 * runs the caller's startSketching callback. All colors come from the StoreColors passed in, so
 * the card follows whatever palette the caller supplies. The preview shows all three types next to
 * each other on the dark palette.
 */
package com.dalvavel.concepts.interstitial.composable

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dalvavel.concepts.common.compose.storeColorsDark
import com.dalvavel.concepts.common.composable.CTATitleText
import com.dalvavel.concepts.common.composable.DetailsText
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.view.extensions.StoreColors

@Composable
fun WelcomeBackComposable(welcomeBackType: WelcomeBackType,
                          storeColors: StoreColors,
                          startSketching: () -> Unit) {
    // The clip sits on the outer Box, so the 16dp rounded corners trim both the Column's
    // background and the banner image.
    Box(modifier = Modifier.clip(RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart) {
        // The width stays at 600dp whatever the screen size, and the height grows to fit the
        // banner, text and button.
        Column(modifier = Modifier
            .width(600.dp)
            .background(Color(storeColors.background))
            .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // When lightColor() reports the background as light, the light banner is used,
            // otherwise the dark one. FillWidth scales the image to the card's width and lets its
            // height follow the aspect ratio.
            Image(painter = painterResource(if (storeColors.background.lightColor()) R.drawable.thankyou_banner_light else R.drawable.thankyou_banner_dark),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .wrapContentHeight(),
                contentScale = ContentScale.FillWidth)

            // This padding has no top value, so the title sits directly under the banner.
            Column(modifier = Modifier.padding(start = 20.dp, end= 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // title and details hold resource ids from the enum, and stringResource turns them
                // into text here.
                CTATitleText(string = stringResource(welcomeBackType.title),
                    colors = storeColors)

                Spacer(modifier = Modifier.height(5.dp))

                DetailsText(string = stringResource(welcomeBackType.details),
                    colors = storeColors)

                Spacer(modifier = Modifier.height(15.dp))

                // The label resource is fixed for every type. Only the button fill follows the
                // palette's buy color, while the text is always white.
                ConceptsButton({ startSketching() },
                    labelResId = R.string.thankyou_start_sketching,
                    primaryColor = storeColors.buy,
                    textColor = Color.White.toArgb())

            }

        }
    }
}

@Preview(widthDp = 1500, heightDp = 800)
@Composable
fun PreviewWelcomeBackComposable() {
    // Each card uses storeColorsDark and an empty callback, so tapping the button in the preview
    // does nothing.
    Row(horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        WelcomeBackComposable(welcomeBackType = WelcomeBackType.Normal,
            storeColors = storeColorsDark(),
            startSketching = {})
        WelcomeBackComposable(welcomeBackType = WelcomeBackType.Teams,
            storeColors = storeColorsDark(),
            startSketching = {})
        WelcomeBackComposable(welcomeBackType = WelcomeBackType.Education,
            storeColors = storeColorsDark(),
            startSketching = {})
    }
}
