/*
 * Shows the image-source terms notice: two subdued messages, a labelled switch, and a row with an
 * enable button and a review-terms button. The single Boolean parameter drives both the switch
 * position and whether the enable button is active. The composable keeps no state of its own, and
 * every user action is reported only through onEvent. The switch's new position and the enable
 * button's appearance change only when the caller recomposes this section with a new Boolean
 * value.
 */
package com.dalvavel.concepts.objects.compose.screen.images

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * enablePexelsButtonEnabled is both the switch's checked state and the enable button's enabled
 * flag, so turning the switch on is what unlocks the button. The OverlayColors values are wrapped
 * in Color(...) at each use.
 */
@Composable
internal fun ImagesTermsSection(
    enablePexelsButtonEnabled: Boolean,
    colors: OverlayColors,
    onEvent: (UIEvent) -> Unit,
    modifier: Modifier
) {
    // The caller's modifier is applied first, then full width and horizontal content padding. Top
    // and bottom padding are explicitly zero, so vertical spacing around the section is left to
    // the caller.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = Sizes.contentPadding,
                top = 0.dp,
                end = Sizes.contentPadding,
                bottom = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.pexels_terms_msg_1),
            color = Color(colors.subdued)
        )
        // This 15dp gap sits only between the two messages; nothing separates the second message
        // from the switch row below.
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            text = stringResource(R.string.pexels_terms_msg_2),
            color = Color(colors.subdued)
        )

        // SpaceBetween places the label at the start edge and the switch at the end edge. The row
        // aligns its children to the top, so the label overrides that and centres itself against
        // the taller switch.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                stringResource(R.string.pexels_terms_switch),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color(colors.subdued)
            )
            // The lambda ignores the Boolean that Switch passes in and only sends a toggle event.
            // The switch stays at the old position until the caller supplies a new
            // enablePexelsButtonEnabled. The thumb is white in both states; only the track colour
            // differs.
            Switch(
                checked = enablePexelsButtonEnabled,
                onCheckedChange = { onEvent(UIEvent.PexelsTermsSwitchToggled) },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color(colors.white),
                    checkedTrackColor = Color(colors.buy),
                    uncheckedThumbColor = Color(colors.white),
                    uncheckedTrackColor = Color(colors.subdued),
                )
            )
        }

        // This row wraps its content rather than filling the width, so SpaceEvenly has no extra
        // space to share. The 20dp spacer supplies the gap between the buttons, and the bottom
        // padding ends the section.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .padding(bottom = 20.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // While disabled, the button has a transparent background and a 0.5dp subdued outline.
            // While enabled, it has the buy-colour background and no outline. The elevation shadow
            // is removed in both states.
            Button(
                onClick = {
                    onEvent(UIEvent.EnablePexelsTapped)
                },
                modifier = Modifier
                    .wrapContentHeight(),
                enabled = enablePexelsButtonEnabled,
                elevation = null,
                border = if (enablePexelsButtonEnabled) {
                    null
                } else {
                    BorderStroke(0.5.dp, Color(colors.subdued))
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(colors.buy),
                    disabledBackgroundColor = Color.Transparent
                ),
                contentPadding = PaddingValues(
                    start = 10.dp,
                    top = 4.dp,
                    end = 10.dp,
                    bottom = 4.dp
                )
            ) {
                // The label colour follows the same flag: white on the filled enabled button,
                // subdued on the outlined disabled one.
                Text(
                    stringResource(R.string.pexels_enable),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = if (enablePexelsButtonEnabled) {
                        Color(colors.white)
                    } else {
                        Color(colors.subdued)
                    },
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.width(20.dp))
            // This button has no enabled argument, so it stays tappable and sends its event
            // whatever the switch state.
            Button(
                onClick = {
                    onEvent(UIEvent.ReviewPexelsTermsTapped)
                },
                modifier = Modifier.wrapContentHeight(),
                elevation = null,
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(colors.secondary)),
                contentPadding = PaddingValues(
                    start = 10.dp,
                    top = 4.dp,
                    end = 10.dp,
                    bottom = 4.dp
                )
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null contentDescription leaves the icon without an accessibility label;
                    // the text beside it carries the meaning.
                    Icon(
                        painter = painterResource(R.drawable.help_website),
                        contentDescription = null,
                        tint = Color(colors.foreground),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        stringResource(R.string.pexels_review_terms),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color(colors.foreground),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * Passing false previews the switch off and the enable button in its outlined disabled look. The
 * empty event handler means taps in the preview have no effect.
 */
@Preview
@Composable
fun ImagesTermsSectionPreview() {
    val colors = composeOverlayColors()
    ImagesTermsSection(false, colors, {}, Modifier)
}
