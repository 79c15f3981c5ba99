/*
 * Draws a fixed-width rounded card with a title, a message and two buttons, offering business
 * features. The composable holds no state: every color comes from the StoreColors argument, and
 * each user choice goes to the caller through the action callback. Three ConceptsForBusinessAction
 * values can be sent: Dismissed from the close button, CreateATeamChosen and
 * SendToColleagueChosen. A preview function renders the card with dark-theme colors and a callback
 * that ignores every action.
 */
package com.dalvavel.concepts.interstitial.business

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.composeStoreColors
import com.dalvavel.concepts.compose.CloseButton
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.view.extensions.StoreColors

@Composable
fun ConceptsForBusinessComposable(
    storeColors: StoreColors,
    action: (InterstitialViewModel.ConceptsForBusinessAction) -> Unit,
) {
    // The width is fixed at 400dp, whatever the screen size, while the height wraps the content.
    // Passing the shape to background clips the fill to 16dp rounded corners.
    Column(
        modifier = Modifier
            .width(400.dp)
            .wrapContentHeight()
            .background(
                color = Color(storeColors.secondary),
                shape = RoundedCornerShape(16.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the title to the start and the close button to the end of the
        // full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Top padding is 10dp and bottom padding is 0, so the message's own 5dp top padding
            // sets the gap below the title.
            Text(
                text = stringResource(id = R.string.concepts_for_business_title),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 0.dp),
                style = TextStyle(
                    fontSize = 24.sp,
                    fontFamily = null,
                    fontWeight = FontWeight(700),
                    color = Color(storeColors.foreground),
                )
            )

            // The close button sends Dismissed through the same callback as the other buttons.
            CloseButton(iconColor = storeColors.foreground) {
                action(InterstitialViewModel.ConceptsForBusinessAction.Dismissed)
            }
        }

        // Padding comes before fillMaxWidth, so the 20dp side insets are taken out of the card's
        // width. This keeps the message aligned with the title's 20dp start.
        Text(
            text = stringResource(id = R.string.concepts_for_business_message),
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, top = 5.dp, bottom = 0.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            style = TextStyle(
                fontSize = 16.sp,
                fontFamily = null,
                fontWeight = FontWeight(400),
                color = Color(storeColors.subdued),
            )
        )

        // spacedBy(20.dp) packs the buttons toward the start with a fixed 20dp gap between them.
        // The 20dp bottom padding forms the card's lower margin.
        Row(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, top = 15.dp, bottom = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {

            // The first button uses the buy color with white text.
            ConceptsButton(
                onClick = { action(InterstitialViewModel.ConceptsForBusinessAction.CreateATeamChosen) },
                labelResId = R.string.concepts_for_business_createateam,
                primaryColor = storeColors.buy,
                textColor = storeColors.white,
                textSize = 16.sp,
                paddingValues = PaddingValues(horizontal = 20.dp, vertical = 12.dp)
            )

            // The second button swaps the foreground and background colors. The positional false
            // binds to whichever ConceptsButton parameter is declared after textColor.
            ConceptsButton(
                onClick = { action(InterstitialViewModel.ConceptsForBusinessAction.SendToColleagueChosen) },
                labelResId = R.string.concepts_for_business_sendtocolleague,
                primaryColor = storeColors.foreground,
                textColor = storeColors.background,
                false,
                textSize = 16.sp,
                paddingValues = PaddingValues(horizontal = 20.dp, vertical = 12.dp)
            )
        }

    }
}

@Composable
@Preview
fun ConceptsForBusinessComposablePreview() {
    // lightTheme = false previews the dark palette, and the empty trailing lambda drops every
    // action.
    val colors = composeStoreColors(lightTheme = false)
    ConceptsForBusinessComposable(colors) {
    }
}
