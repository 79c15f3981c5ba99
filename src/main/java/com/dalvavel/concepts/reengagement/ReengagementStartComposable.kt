/*
 * Draws the opening screen of a re-engagement popup from a StartedState and a StoreColors palette,
 * and reports the single start tap back to the caller. It reads only the state's hasEssentials
 * flag and trial end date string, picks banner art by background lightness, and its only output is
 * a StartTapped event sent through uiEvents. A preview builds a sample state from a formatted
 * future date so the layout can be inspected without a view model.
 */
package com.dalvavel.concepts.reengagement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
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

import com.dalvavel.concepts.common.composable.CTATitleText
import com.dalvavel.concepts.common.composable.DetailsText
import com.dalvavel.concepts.common.composable.DetailsTextMarkdown
import com.dalvavel.concepts.common.composable.SmallTitleText
import com.dalvavel.concepts.common.compose.composeStoreColors
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.plusDays
import com.dalvavel.concepts.view.extensions.StoreColors

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Stateless: it keeps no remember state, so any change on screen has to come from a new state or
 * new colors passed in by the caller.
 */
@Composable
fun ReengagementStartComposable(state: ReengagementViewModel.State.StartedState, colors: StoreColors,
                                uiEvents: (ReengagementViewModel.UIEvent) -> Unit) {

    Box (
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Main popup
        Column(modifier = Modifier.width(600.dp).wrapContentHeight()
            .background(Color(colors.background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The banner is 540dp wide and centered in the 600dp column, leaving 30dp on each
            // side; that matches the inner column's 30dp start and end padding, so text lines up
            // with the banner edges. The light or dark drawable is chosen from the background
            // color so the art keeps contrast.
            Image(
                painter = painterResource (if (colors.background.lightColor()) {R.drawable.thankyou_banner_light} else R.drawable.thankyou_banner_dark),
                contentDescription = null,
                modifier = Modifier.padding(top = 25.dp).width(540.dp).align(Alignment.CenterHorizontally).wrapContentHeight(),
            )

            Column(modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CTATitleText(stringResource(R.string.reengagement_dialog_title), colors, fontSize = 28.sp)
                Spacer(modifier = Modifier.height(10.dp))
                DetailsText(
                    stringResource(R.string.reengagement_dialog_description2),
                    colors)
                Spacer(modifier = Modifier.height(20.dp))
                // Styled inline with a bold 16sp font in the subdued color rather than through one
                // of the shared text helpers.
                Text(modifier = Modifier.fillMaxWidth().wrapContentHeight(), text = stringResource(R.string.reengagement_start_no_surprises),
                    style = TextStyle(fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color= Color(colors.subdued),))
                Spacer(modifier = Modifier.height(8.dp))

                // Rendered as markdown and indented 5dp so the bullet points sit inside the
                // heading above them.
                DetailsTextMarkdown(stringResource(R.string.reengagement_start_no_surprises_point1),
                     colors,
                    Modifier.fillMaxWidth().padding(start = 5.dp).wrapContentHeight())

                // The resource depends on hasEssentials, but both branches are formatted with the
                // same trialEndDateString argument in the call below, so each string is expected
                // to take one format placeholder.
                val bulletpoint2Text =
                    if (state.hasEssentials) {
                        R.string.reengagement_start_no_surprises_point2_got_otp
                    } else {
                        R.string.reengagement_start_no_surprises_point2_free
                    }
                DetailsTextMarkdown(stringResource(bulletpoint2Text, state.trialEndDateString),
                    colors, Modifier.fillMaxWidth().padding(start = 5.dp).wrapContentHeight())

                Spacer(modifier = Modifier.height(20.dp))

                SmallTitleText(stringResource(R.string.reengagement_start_no_surprises_end), colors)
                Spacer(modifier = Modifier.height(55.dp))
                // The tap only sends StartTapped; this composable does not change anything itself,
                // and the caller decides what follows.
                SubmitButton(colors, R.string.reengagement_button_start, true) {
                    uiEvents(ReengagementViewModel.UIEvent.StartTapped)
                }
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }

}

@Preview
@Composable
fun ReengagementPreview() {
    // Formats the date from plusDays(7) on the current time in the default locale's medium date
    // style, so the preview text varies with the day and the locale.
    val stateString = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM).format(
        Date().plusDays(7)
    )
    val state = ReengagementViewModel.State.StartedState(stateString, false)

    val colors = composeStoreColors(false)

    // The empty lambda drops every UI event, so tapping in the preview does nothing.
    ReengagementStartComposable(state, colors) {}
}
