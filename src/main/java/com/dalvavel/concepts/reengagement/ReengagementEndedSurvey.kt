/*
 * Draws the survey shown when re-engagement has ended: a title, a description, one radio-style row
 * per feedback option, a one-line comment field, send and skip buttons, and a back link. The
 * screen holds no state of its own. Every value it shows comes from the Survey state passed in,
 * and every tap or keystroke is only turned into a ReengagementViewModel.UIEvent and handed to
 * uiEvents. Selection, typed text and the send button's enabled flag change on screen only after
 * the owner of the state supplies a new Survey state. RadioStyleIcon and BackButton are private
 * pieces used by the main composable, and the preview renders it with one option checked and a
 * no-op callback.
 */
package com.dalvavel.concepts.reengagement

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.common.compose.composeStoreColors
import com.dalvavel.concepts.common.composable.CTATitleText
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * Callers must recompose this with each new Survey state, because nothing here remembers the
 * selection or the text between compositions.
 */
@Composable
fun ReengagementEndedSurvey(
    state: ReengagementViewModel.State.Survey,
    colors: StoreColors,
    uiEvents: (ReengagementViewModel.UIEvent) -> Unit,
) {
    // The Box stacks its children in order, so BackButton, placed after the column, is drawn over
    // the column's top-left corner. The title's 60dp top padding leaves room beneath the back
    // link's 30dp offset.
    Box {
        // Fixed at 600dp wide; with the 30dp side paddings used below, padded content gets 600 −
        // 30 − 30 = 540dp.
        Column(
            modifier = Modifier
                .width(600.dp)
                .wrapContentHeight()
                .background(Color(colors.background)),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start,
        ) {
            CTATitleText(
                stringResource(R.string.reengagement_ended_survey_title),
                colors,
                fontSize = 28.sp,
                modifier = Modifier.padding(start = 30.dp, top = 60.dp, end = 30.dp, bottom = 0.dp)
            )

            // Padding comes before fillMaxWidth, so the text is measured in the 540dp inside the
            // 30dp margins rather than in the full 600dp.
            Text(
                text = stringResource(R.string.reengagement_ended_survey_description),
                modifier = Modifier
                    .padding(start = 30.dp, top = 0.dp, end = 30.dp, bottom = 0.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                style = TextStyle(
                    color = Color(colors.subdued),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                )
            )

            // One block per Feedback entry, in the order of Feedback.entries. At most one is
            // marked, because isSelected compares each entry with the single surveyOptionChecked
            // value.
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start,
                content = {
                    ReengagementViewModel.Feedback.entries.forEach { feedback ->
                        val isSelected = state.surveyOptionChecked == feedback
                        // Groups an option row with its description so the description sits
                        // directly beneath it, and the outer 16dp spacing falls between options
                        // rather than between a row and its description.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                        ) {
                            // Clickable comes before any padding, so the whole full-width row
                            // takes the tap, including the 30dp left of the radio icon, whose
                            // label starts at 30 + 15 + 10 = 55dp. The tap only reports
                            // SurveyOptionToggled, and the radio changes once the new state
                            // arrives.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(
                                        onClick = {
                                            uiEvents(ReengagementViewModel.UIEvent.SurveyOptionToggled(feedback))
                                        },
                                    )
                                    .wrapContentHeight(),
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    RadioStyleIcon(
                                        modifier = Modifier.padding(start = 30.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                        colors = colors,
                                        isSelected = isSelected
                                    )

                                    Text(
                                        text = stringResource(feedback.titleResId),
                                        modifier = Modifier
                                            .padding(start = 10.dp)
                                            .wrapContentHeight(),
                                        style = TextStyle(
                                            color = Color(colors.subdued),
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight(400),
                                        )
                                    )
                                }
                            )

                            // Only the checked option shows a description row; when
                            // surveyOptionChecked matches no entry, none is shown.
                            if (isSelected) {
                                // Padding comes before clickable, so the 20dp start, 16dp top and
                                // 30dp end margins lie outside the tap area. The icon starts at 20
                                // + 32 = 52dp, close to the option label's 55dp.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 20.dp, top = 16.dp, end = 30.dp)
                                        .wrapContentHeight()
                                        .clickable(
                                            onClick = {
                                                // Only options with a link react to taps on the description
                                                if (feedback.descLinkResId != null) {
                                                    // The description colour follows the same
                                                    // descLinkResId check, using buy for tappable
                                                    // descriptions and subdued otherwise, so the look
                                                    // and the tap behaviour stay in step.
                                                    uiEvents(ReengagementViewModel.UIEvent.SurveyOptionLinkClicked(feedback))
                                                }
                                            }
                                        ),
                                    verticalAlignment = Alignment.CenterVertically,
                                    content = {
                                        Icon(
                                            painter = painterResource(R.drawable.ic_ask_us_anything),
                                            contentDescription = null,
                                            tint = Color(colors.foreground),
                                            modifier = Modifier.padding(start = 32.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                                        )

                                        Text(
                                            text = stringResource(feedback.descResId),
                                            modifier = Modifier
                                                .padding(start = 6.dp)
                                                .wrapContentHeight(),
                                            style = TextStyle(
                                                color = Color(if (feedback.descLinkResId != null) colors.buy else colors.subdued),
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight(400),
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
            )

            // Has no width of its own: the field inside fills the maximum width, so the box spans
            // 540dp between its 30dp margins. Border and background share the same 4dp rounded
            // shape, so the fill follows the border's corners.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 30.dp, top = 0.dp, end = 30.dp, bottom = 0.dp)
                    .border(1.dp, Color(colors.offer), RoundedCornerShape(4.dp))
                    .background(Color(colors.secondary), RoundedCornerShape(4.dp))
            ) {
                // The field's value is read from state.surveyComments, and edits only go out as
                // SurveyFeedbackChanged, so text the state's owner does not echo back is not
                // shown. maxLines of 1 keeps it one line tall, and ImeAction.Done sets the
                // keyboard's action key.
                BasicTextField(
                    value = state.surveyComments,
                    onValueChange = { uiEvents(ReengagementViewModel.UIEvent.SurveyFeedbackChanged(it)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .wrapContentHeight(),
                    textStyle = TextStyle(color = Color(colors.foreground), fontSize = 14.sp),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    maxLines = 1,
                    decorationBox = { innerTextField ->
                        if (state.surveyComments.isEmpty()) {
                            // The hint is drawn only while the comment is empty. innerTextField is
                            // still called every time, since without it there would be no editable
                            // text or cursor.
                            Text(
                                text = stringResource(R.string.reengagement_ended_survey_comment_hint),
                                color = Color(colors.subdued),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal
                            )
                        }
                        innerTextField()
                    },
                    cursorBrush = SolidColor(Color(colors.foreground))
                )
            }

            // Padding is applied last, so the buttons start 30dp in, with 10dp between them and
            // 20dp below. SubmitButton receives state.completed as its enabled flag, while
            // DismissButton is given none.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 30.dp, top = 10.dp, end = 0.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
                content = {
                    SubmitButton(
                        colors = colors,
                        labelResId = R.string.reengagement_ended_survey_send_feedback,
                        enabled = state.completed,
                        onClick = { uiEvents(ReengagementViewModel.UIEvent.SubmitSurveyTapped) }
                    )
                    DismissButton(
                        colors = colors,
                        labelResId = R.string.reengagement_ended_survey_skip_feedback,
                        onClick = { uiEvents(ReengagementViewModel.UIEvent.SurveySkipTapped) }
                    )
                }
            )
        }
        // Composed after the column so it lies above it in the Box.
        BackButton(uiEvents, colors)
    }
}

/**
 * isSelected defaults to true, so callers must pass false to get the empty ring; iconSize defaults
 * to 15dp.
 */
@Composable
private fun RadioStyleIcon(
    modifier: Modifier = Modifier,
    iconSize: Dp = 15.dp,
    colors: StoreColors,
    isSelected: Boolean = true,
) {
    // The size is appended to the caller's modifier, so a caller's padding sits outside the
    // drawing area: a 30dp start padding plus 15dp gives a 45dp-wide slot.
    Canvas(modifier = modifier.size(iconSize)) {
        // The radius comes from iconSize rather than from the measured canvas. With the default
        // 15dp it is 7.5dp, converted to pixels for the current density.
        val canvasSize = iconSize.toPx()
        val radius = canvasSize / 2
        // An unselected option draws a 1.5dp outline ring; a selected one fills the whole disc in
        // the foreground colour.
        drawCircle(
            color = Color(colors.foreground),
            radius = radius,
            center = center,
            style = if (isSelected) Fill else Stroke(width = 1.5f.dp.toPx())
        )

        if (isSelected) {
            // Paints a background-coloured dot at 0.3 of the radius, which is 2.25dp at the
            // default size, so a checked option reads as a filled disc with a hollow centre.
            drawCircle(
                color = Color(colors.background),
                radius = radius * 0.3f,
                center = center,
            )
        }
    }
}

/**
 * Shows an arrow icon and a label that together report SurveyBackTapped. It takes no survey state,
 * so it looks the same whatever the selection or text.
 */
@Composable
private fun BackButton(
    uiEvents: (ReengagementViewModel.UIEvent) -> Unit,
    colors: StoreColors,
) {
    // Padding precedes clickable, so the 30dp margins are not tappable; only the 7×11dp icon, the
    // 8dp gap and the label respond.
    Row(
        modifier = Modifier
            .padding(start = 30.dp, top = 30.dp, end = 30.dp, bottom = 0.dp)
            .clickable(
                onClick = {
                    uiEvents(ReengagementViewModel.UIEvent.SurveyBackTapped)
                }
            )
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_survey_back),
                contentDescription = null,
                tint = Color(colors.foreground),
                modifier = Modifier
                    .width(7.dp)
                    .height(11.dp),
            )

            Text(
                text = stringResource(R.string.reengagement_ended_survey_back),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .wrapContentHeight(),
                style = TextStyle(
                    color = Color(colors.subdued),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                )
            )
        }
    )
}

/**
 * uiEvents is a no-op here, so taps and typing change nothing in the preview, since the field only
 * shows what the state holds.
 */
@Preview
@Composable
fun ReengagementEndedSurveyPreview() {
    // Checks DontNeedTheFeatures, so the preview shows that option's description row expanded. The
    // other fields keep the defaults of State.Survey and SurveyAnswers.
    val previewState = ReengagementViewModel.State.Survey(
        surveyAnswers = ReengagementViewModel.SurveyAnswers(
            surveyOptionChecked = ReengagementViewModel.Feedback.DontNeedTheFeatures,
        )
    )

    // Renders with the light-theme palette.
    val colors: StoreColors = composeStoreColors(lightTheme = true)
    ReengagementEndedSurvey(
        state = previewState,
        colors = colors,
        uiEvents = {}
    )
}
