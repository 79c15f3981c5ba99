/*
 * Draws the subscription reminder screen from SubscriptionReminderViewModel.State and reports
 * every tap back as a UIEvent through the uiEvent callback. Apart from the remembered scroll
 * position, nothing here holds state. Which branch is drawn depends only on
 * state.showSubscriptionConfirmed, and the texts in the store block come from stringLoader.
 */
package com.dalvavel.concepts.reminder.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.compose.CloseButton
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.composable.MiniStoreSubscriptionContent
import com.dalvavel.concepts.reminder.model.SubscriptionReminderViewModel
import com.dalvavel.concepts.reminder.model.SubscriptionReminderViewModel.UIEvent
import com.dalvavel.concepts.store.compose.StoreSubscriptionPurchased
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * The subscription reminder: the thank-you screen once a subscription is confirmed, otherwise the
 * reminder headings and the monthly/yearly store block, with a close button on top.
 */
@Composable
fun ReminderScreenContent(
    colors: StoreColors,
    uiEvent: (UIEvent) -> Unit,
    state: SubscriptionReminderViewModel.State,
    stringLoader: (DynamicText) -> String,
) {
    // The confirmed state replaces the whole reminder; ManageSubscriptionsTapped carries
    // state.nativeStore as captured in this composition.
    if (state.showSubscriptionConfirmed) {
        StoreSubscriptionPurchased(
            colors,
            { uiEvent(UIEvent.AskUsAnything) },
            { uiEvent(UIEvent.LearnProFeaturesTapped) },
            { uiEvent(UIEvent.ManageSubscriptionsTapped(state.nativeStore)) },
            { uiEvent(UIEvent.StartSketchingTapped) },
            true
        )
        // Early return: with a confirmed subscription none of the layout below, including the
        // close button, is drawn.
        return
    }
    // Clipping the outer Box rounds all content, including the column's background, to 16dp
    // corners.
    Box(modifier = Modifier.clip(RoundedCornerShape(16.dp))) {
        // Fixed 600dp width. The background comes before verticalScroll in the chain, so it fills
        // the visible area instead of moving with the scrolled content. rememberScrollState keeps
        // the position across recompositions.
        Column(
            modifier = Modifier
                .width(600.dp)
                .wrapContentHeight()
                .background(Color(colors.background))
                .verticalScroll(rememberScrollState())
        ) {
            // Shared 32dp side inset, also passed into the store block so its content lines up
            // with the headings.
            val textPadding = Modifier.padding(start = 32.dp, end = 32.dp)
            Spacer(Modifier.height(40.dp))
            Text(
                text = stringResource(R.string.reminder_title),
                modifier = textPadding,
                style = TextStyle(color = Color(colors.offer), fontSize = 16.sp, fontWeight = FontWeight(700))
            )
            Spacer(Modifier.height(5.dp))
            Text(
                text = stringResource(R.string.reminder_name_title),
                modifier = textPadding,
                style = TextStyle(color = Color(colors.foreground), fontSize = 33.sp, fontWeight = FontWeight(700))
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.reminder_name_description),
                modifier = textPadding,
                style = TextStyle(color = Color(colors.subdued), fontSize = 16.sp)
            )
            // Each button in the store block maps to its own UIEvent; freeTrialDays and
            // stringLoader are forwarded unchanged.
            MiniStoreSubscriptionContent(
                state.freeTrialDays,
                colors,
                stringLoader,
                { uiEvent(UIEvent.SubMonthlyTapped) },
                { uiEvent(UIEvent.SubYearlyTapped) },
                { uiEvent(UIEvent.NoThanksTapped) },
                { uiEvent(UIEvent.MoreOptionsTapped) },
                { uiEvent(UIEvent.TermsOfServiceTapped) },
                { uiEvent(UIEvent.PrivacyPolicyTapped) },
                textPadding
            )
        }
        // Declared after the column inside the Box, so it is drawn over the scrolling content
        // rather than scrolling with it.
        CloseButton(iconColor = colors.foreground, onClicked = { uiEvent(UIEvent.CloseButtonTapped) })
    }
}
