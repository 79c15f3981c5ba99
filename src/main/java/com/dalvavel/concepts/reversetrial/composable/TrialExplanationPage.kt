/*
 * Draws a trial explanation screen in Jetpack Compose: a scrolling column with a headline, details
 * text, a three-step timeline, an optional reminder switch and a Next button. TrialExplanationPage
 * reads everything it shows from a TrialExplanationState and the StoreColors palette. It reports
 * user actions only by passing UIEvent values to the uiEvent callback, so apart from scroll
 * position it keeps no state of its own. The timeline is split into three row composables that
 * share one layout: a narrow icon column with a connector bar, beside a column holding a title and
 * a description. The date from the state reaches only the third row's title.
 */
package com.dalvavel.concepts.reversetrial.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.composable.CTATitleText
import com.dalvavel.concepts.common.composable.DetailsText
import com.dalvavel.concepts.common.composable.SmallTitleText
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel.TrialExplanationState
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel.UIEvent
import com.dalvavel.concepts.store.compose.composeStoreColors
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * Minimum height of a timeline step. Row 1 applies it to the whole row, while rows 2 and 3 apply
 * it to their text column, so each step stays at least this tall even when its text is short.
 */
private val EXPLANATION_STEP_HEIGHT = 76.dp

@Composable
fun TrialExplanationPage(state: TrialExplanationState, storeColors: StoreColors, uiEvent: (UIEvent) -> Unit) {
    // Adjacent children get no gap, because spacedBy adds 0.dp, so all vertical spacing comes from
    // explicit Spacers. From top to bottom: 90dp gap, title, 10dp, details, 30dp, timeline, 40dp,
    // optional reminder row, button, 24dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Color(storeColors.background))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // Shared inset of 32dp on each side. Every content child receives it and chains its own
        // modifiers after it, while the Spacers take a bare Modifier because they only add height.
        val modifier =
            Modifier
                .padding(start = 32.dp, end = 32.dp)

        Spacer(modifier = Modifier.height(90.dp))

        CTATitleText(stringResource(id = R.string.reverse_trial_p2_cta_title), storeColors, modifier = modifier, textSize = 24.sp)

        Spacer(modifier = Modifier.height(10.dp))

        DetailsText(text = stringResource(id = R.string.reverse_trial_p2_details_text), colors = storeColors, modifier = modifier)

        Spacer(modifier = Modifier.height(30.dp))

        // Passes state.dateInSevenDays through unchanged; it appears only inside the third step's
        // title.
        TrialTimeline(date = state.dateInSevenDays, colors = storeColors, modifier = modifier)

        Spacer(modifier = Modifier.height(40.dp))

        // reminderChecked is nullable and forced with !!, so any state with showReminder true must
        // also carry a non-null reminderChecked, or composition throws NullPointerException.
        if (state.showReminder) {
            // The switch's new Boolean is dropped and only RemindMeChecked is sent. What the
            // switch shows next therefore depends entirely on the reminderChecked value in the
            // next state the caller supplies.
            TextWithTrailingCheckBox(
                checked = state.reminderChecked!!,
                textRes = R.string.reverse_trial_p2_reminder_text,
                colors = storeColors,
                onCheckedChange = {
                    uiEvent(UIEvent.RemindMeChecked)
                },
                modifier = modifier
            )
        }

        // Next is shown whether or not the reminder row is, and a tap only emits
        // TrialExplanationNextTapped. The minWidth follows the 32dp padding, so it applies to the
        // area inside the inset.
        ConceptsButton(
            onClick = {
                uiEvent(UIEvent.TrialExplanationNextTapped)
            },
            textRes = R.string.reverse_trial_button_next,
            color = storeColors.buy,
            textColor = storeColors.white,
            modifier = modifier.defaultMinSize(minWidth = 60.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Emits the three steps straight into the caller's Column with no wrapper, so they stack with no
 * gap and each connector bar ends 5dp above the next step's icon.
 */
@Composable
private fun TrialTimeline(date: String, colors: StoreColors, modifier: Modifier) {
    TrialTimelineRow1(modifier = modifier, colors = colors)
    TrialTimelineRow2(modifier = modifier, colors = colors)
    TrialTimelineRow3(date = date, modifier = modifier, colors = colors)
}

@Composable
private fun TrialTimelineRow1(modifier: Modifier, colors: StoreColors) {
    // IntrinsicSize.Min makes the row as tall as its tallest child needs. That lets the
    // fillMaxHeight icon column, and the bar inside it, stretch to match the text column. Here the
    // 76dp minimum sits on the row itself.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .defaultMinSize(minHeight = EXPLANATION_STEP_HEIGHT),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .width(24.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only this first step's circle uses the offer colour; the circles in rows 2 and 3 use
            // placeholder.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(color = Color(colors.offer), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.object_locked),
                    modifier = Modifier.width(10.dp),
                    contentDescription = null,
                    tint = Color(colors.foreground)
                )
            }
            // Connector bar: 4dp wide with 5dp clear above and below, filling the remaining height
            // with a gradient from offer to placeholder that leads into row 2's placeholder
            // colour. At the 76dp minimum, the bar is 76 − 24 − 10 = 42dp tall.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp, bottom = 5.dp)
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(
                        brush = Brush.linearGradient(
                            listOf(Color(colors.offer), Color(colors.placeholder))
                        ),
                        shape = RoundedCornerShape(2.dp)
                    )
            )
        }
        Spacer(modifier = Modifier.width(20.dp))

        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SmallTitleText(text = stringResource(id = R.string.reverse_trial_p2_timeline_title_1), colors = colors)
            DetailsText(text = stringResource(id = R.string.reverse_trial_p2_timeline_description_1), colors = colors)
        }
    }
}

@Composable
private fun TrialTimelineRow2(modifier: Modifier, colors: StoreColors) {
    // Same layout as row 1, except that the 76dp minimum is on the text column and the bar below
    // is a solid placeholder colour instead of a gradient.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .width(24.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(color = Color(colors.placeholder), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.alarm_bell),
                    modifier = Modifier.width(16.dp),
                    contentDescription = null,
                    tint = Color(colors.foreground)
                )
            }
            Box(
                modifier = Modifier
                    .padding(top = 5.dp, bottom = 5.dp)
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(
                        color = Color(colors.placeholder),
                        shape = RoundedCornerShape(2.dp)
                    )
            )
        }
        Spacer(modifier = Modifier.width(20.dp))

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .defaultMinSize(minHeight = EXPLANATION_STEP_HEIGHT),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SmallTitleText(text = stringResource(id = R.string.reverse_trial_p2_timeline_title_2), colors = colors)
            DetailsText(text = stringResource(id = R.string.reverse_trial_p2_timeline_description_2), colors = colors)
        }
    }
}

@Composable
private fun TrialTimelineRow3(date: String, modifier: Modifier, colors: StoreColors) {
    // The final step has only its icon and no connector bar, since no step follows it.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .width(24.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(color = Color(colors.placeholder), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.confirm_tick),
                    modifier = Modifier.width(14.dp),
                    contentDescription = null,
                    tint = Color(colors.foreground)
                )
            }
        }
        Spacer(modifier = Modifier.width(20.dp))

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .defaultMinSize(minHeight = EXPLANATION_STEP_HEIGHT),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The date is passed as a format argument to the string resource, so the resource
            // needs a placeholder for the date to appear in the title.
            SmallTitleText(text = stringResource(id = R.string.reverse_trial_p2_timeline_title_3, date), colors = colors)
            DetailsText(text = stringResource(id = R.string.reverse_trial_p2_timeline_description_3), colors = colors)
        }
    }
}

/**
 * Draws a text label followed by a Material Switch in one row. checked and onCheckedChange pass
 * straight through to the switch, and the switch's current state comes only from the checked
 * argument.
 */
@Composable
private fun TextWithTrailingCheckBox(
    checked: Boolean,
    @StringRes textRes: Int,
    colors: StoreColors,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The fixed 40dp height bounds the row, and both children override the Row's Top alignment
    // with CenterVertically. testTagsAsResourceId exposes the Notifications test tag below as a
    // resource id, so UI Automator-based tests can find the switch.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .semantics { testTagsAsResourceId = true },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Neither child has a weight, so the switch sits directly after the text rather than at
        // the row's far end.
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .wrapContentHeight(),
            style = TextStyle(color = Color(colors.subdued), fontSize = 16.sp)
        )
        // The thumb is white in both states; only the track changes, using the buy colour when on
        // and subdued when off.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .testTag("Notifications")
                .wrapContentHeight()
                .padding(0.dp),
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color(colors.white),
                checkedTrackColor = Color(colors.buy),
                uncheckedThumbColor = Color(colors.white),
                uncheckedTrackColor = Color(colors.subdued)
            )
        )
    }
}

/**
 * Builds a state from two positional values and passes an empty uiEvent lambda, so taps in the
 * preview do nothing.
 */
@Preview
@Composable
fun TrialExplanationPreview() {
    val state = TrialExplanationState(false, "Friday, 20th March")
    val colors: StoreColors = composeStoreColors(false)
    TrialExplanationPage(state, colors) { }
}
