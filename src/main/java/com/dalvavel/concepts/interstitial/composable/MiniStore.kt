/*
 * Lays out a compact subscription offer: an optional free-trial heading and description, then
 * monthly and yearly purchase buttons, decline and more-options links, small print, and terms and
 * privacy links. Every text color comes from StoreColors. The two plan labels and the discount
 * sublabel come from the caller's stringLoader; all other text comes from string resources. Each
 * tap is handed to a callback the caller supplies, and the function keeps no state of its own.
 */
package com.dalvavel.concepts.interstitial.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.compose.ConceptsTextButton
import com.dalvavel.concepts.compose.MonthlyButton
import com.dalvavel.concepts.compose.YearlyButton
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.view.extensions.StoreColors

@Composable
fun MiniStoreSubscriptionContent(
    trialDays: Int?,
    colors: StoreColors,
    stringLoader: (DynamicText) -> String,
    subMonthlyTapped: () -> Unit,
    subYearlyTapped: () -> Unit,
    noThanksTapped: () -> Unit,
    moreOptionsTapped: () -> Unit,
    termsOfServiceTapped: () -> Unit,
    privacyPolicyTapped: () -> Unit,
    modifier: Modifier = Modifier,

    ) {
    // The Column is built from a fresh Modifier, so the caller's modifier does not shape this
    // container; it is applied to individual children instead.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The trial block appears only when trialDays is non-null; a value of 0 still shows it.
        // The title nests one resource in another: with trialDays = 7, the duration string is
        // formatted with 7, and that result is formatted into the title string.
        trialDays?.let {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(
                    id = R.string.free_trial_title, stringResource(
                        id = R.string.free_trial_duration, it
                    )
                ),
                modifier = modifier,
                style = TextStyle(
                    color = Color(colors.offer),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(700)
                )
            )

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.free_trial_description),
                modifier = modifier,
                style = TextStyle(
                    color = Color(colors.subdued),
                    fontSize = 16.sp

                )

            )

        }

        Spacer(modifier = Modifier.height(8.dp))
        // colors.secondary and colors.foreground are passed positionally after named arguments, so
        // they bind to MonthlyButton's fourth and fifth parameters in declaration order.
        MonthlyButton(
            onClick = subMonthlyTapped,
            colors = colors,
            label = stringLoader(DynamicText.SubscriptionMonthly),
            colors.secondary,
            colors.foreground,
            modifier = modifier
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Unlike the monthly button, this one carries a second line of text, taken from the
        // discount entry of stringLoader.
        YearlyButton(
            onClick = subYearlyTapped,
            colors = colors,
            label = stringLoader(DynamicText.SubscriptionYearly),
            sublabel = stringLoader(DynamicText.SubscriptionDiscountSubText),
            modifier = modifier
        )
        Spacer(modifier = Modifier.height(20.dp))

        // With SpaceBetween, the two links sit at opposite edges when they fit on one line; on
        // narrow widths FlowRow wraps the second link onto a new line.
        FlowRow(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // ConceptsTextButton takes a resource id rather than a resolved string, so this text
            // is not routed through stringLoader.
            ConceptsTextButton(
                onClick = noThanksTapped,
                text = R.string.no_thanks_use_free,
                color = colors.buy,
                modifier = Modifier.padding(16.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Start

            )
            ConceptsTextButton(
                onClick = moreOptionsTapped,
                text = R.string.more_options,
                color = colors.buy,
                modifier = Modifier.padding(16.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Start

            )
        }
    }
    // This and the following items are emitted after the Column closes, so their placement depends
    // on whatever layout the caller invokes this function in.
    Spacer(modifier = Modifier.height(32.dp))
    Text(
        text = stringResource(id = R.string.subscription_smallprint),
        modifier = modifier,
        style = TextStyle(
            color = Color(colors.subdued),
            fontSize = 12.sp

        )

    )
    Spacer(modifier = Modifier.height(40.dp))
    // This Row chains the caller's modifier before its own sizing, so any padding the caller
    // passes also offsets the legal links.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ConceptsTextButton(
            onClick = termsOfServiceTapped,
            text = R.string.terms_of_service,
            color = colors.buy,
            fontSize = 12.sp
        )
        // A fixed 16 dp gap keeps the two legal links apart, since the Row uses Start arrangement
        // and adds no spacing of its own.
        Spacer(modifier = Modifier.width(16.dp))
        ConceptsTextButton(
            onClick = privacyPolicyTapped,
            text = R.string.privacy_policy,
            color = colors.buy,
            fontSize = 12.sp
        )
    }

    // Trailing space below the legal links.
    Spacer(modifier = Modifier.height(32.dp))

}
