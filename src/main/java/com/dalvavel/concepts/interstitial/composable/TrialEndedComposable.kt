/*
 * Lays out the trial-ended screen as a 600 dp wide column holding a banner, a title, two
 * description paragraphs and the subscription options. A close button is layered over the column
 * by the enclosing Box. Every tap callback is passed straight to the child that owns it, so this
 * composable keeps no state of its own. Only two inputs change what appears: hasEssentials swaps
 * the first description string, and the background colour picks the banner variant.
 */
package com.dalvavel.concepts.interstitial.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.common.composable.CTATitleText
import com.dalvavel.concepts.common.composable.DetailsText
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.reengagement.CloseButton
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.view.extensions.StoreColors

/** Specific layout for the trial ended state */
@Composable
fun TrialEndedComposable(
    hasEssentials: Boolean,
    colors: StoreColors,
    stringLoader: (DynamicText) -> String,
    monthlySubTapped: () -> Unit,
    yearlySubTapped: () -> Unit,
    endedSkipTapped: () -> Unit,
    endedMoreOptionsTapped: () -> Unit,
    termsTapped: () -> Unit,
    privacyPolicyTapped: () -> Unit,
    closedTapped: () -> Unit
) {

    // Box draws its children in declaration order, so CloseButton, declared after the Column, is
    // drawn on top of it at the top-start corner.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            Modifier
                .width(600.dp)
                .wrapContentHeight()
                .background(Color(colors.background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The shared 32 dp side padding keeps the texts and the subscription block on the same
            // inset. The banner is centred instead and does not use this modifier.
            val textModifier = Modifier.padding(start = 32.dp, end = 32.dp)
            Image(
                painter = painterResource(
                    id = (if (colors.background.lightColor()) {
                        R.drawable.reengagement_banner_light
                    } else {
                        R.drawable.reengagement_banner_dark
                    })
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 25.dp)
                    .width(300.dp)
                    .align(Alignment.CenterHorizontally)
                    .wrapContentHeight()
            )
            Spacer(Modifier.height(30.dp))
            CTATitleText(
                string = stringResource(R.string.reengagement_ended_dialog_title),
                colors = colors,
                modifier = textModifier,
                fontSize = 28.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
            DetailsText(
                string = stringResource(
                    id = if (hasEssentials) {
                        R.string.reengagement_ended_dialog_description1_essentials
                    } else {
                        R.string.reengagement_ended_dialog_description1
                    }
                ),
                colors = colors,
                modifier = textModifier
            )
            Spacer(Modifier.height(20.dp))
            DetailsText(
                string = stringResource(R.string.reengagement_ended_dialog_description2),
                colors = colors,
                modifier = textModifier
            )
            Spacer(Modifier.height(20.dp))
            MiniStoreSubscriptionContent(
                trialDays = null,
                colors = colors,
                stringLoader = stringLoader,
                subMonthlyTapped = monthlySubTapped,
                subYearlyTapped = yearlySubTapped,
                noThanksTapped = endedSkipTapped,
                moreOptionsTapped = endedMoreOptionsTapped,
                termsOfServiceTapped = termsTapped,
                privacyPolicyTapped = privacyPolicyTapped,
                modifier = textModifier
            )
        }
        // Closing is wired to closedTapped, which is separate from endedSkipTapped. The no-thanks
        // option in the subscription block uses endedSkipTapped.
        CloseButton(
            onClosed = closedTapped,
            colors
        )
    }
}
