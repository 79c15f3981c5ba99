/*
 * Builds a newsletter sign-up screen that keeps no state of its own. It shows an illustration, a
 * title, a markdown description, an email field, a submit button, a skip button and a
 * privacy-policy link, stacked in a fixed-width column. The caller supplies the email text, its
 * validity and whether it can be edited, and every user action goes back out through a callback.
 * So the caller must turn each onEmailChanged value into new emailAddress and validEmail
 * arguments, or the field and the submit button will not change. All colours are read from the
 * StoreColors argument.
 */
package com.dalvavel.concepts.newsletter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.composeStoreColors
import com.dalvavel.concepts.common.composable.DetailsTextMarkdown
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.reversetrial.composable.EmailField
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * A null emailAddress is shown as an empty field. validEmail controls only whether submit is
 * enabled, and fromTrial chooses only the skip button's label.
 */
@Composable
fun NewsletterComposable(
    emailEditable: Boolean,
    emailAddress: String?,
    validEmail: Boolean,
    fromTrial: Boolean,
    colors: StoreColors,
    onEmailChanged: (String) -> Unit,
    onSubmitTapped: (emailAddress: String) -> Unit,
    onSkipTapped: () -> Unit,
    onPrivacyPolicyTapped: () -> Unit,
) {
    // remember keeps the same FocusRequester across recompositions. It is handed to EmailField
    // together with the current focus manager.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    Box(Modifier) {
        // The outer column has a fixed width of 600dp and wraps its height, so the screen does not
        // stretch to fill wider containers.
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .width(600.dp)
                .wrapContentHeight()
                .background(Color(colors.background))
        ) {
            // The light or dark illustration is chosen by testing the background colour with
            // lightColor(). A light background gets the light drawable and any other background
            // gets the dark one. It is decorative, so it has no content description.
            Image(
                painterResource(if (colors.background.lightColor()) R.drawable.newsletter_sign_up_illustration_light else R.drawable.newsletter_sign_up_illustration_dark),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 10.dp)
                    .height(300.dp)
                    .align(Alignment.CenterHorizontally)
                    .wrapContentHeight()
            )
            // The 30dp start and end padding is applied to everything below the image, so all text
            // and controls share one left edge.
            Column(
                modifier = Modifier.padding(start = 30.dp, top = 0.dp, end = 30.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    text = stringResource(id = R.string.newsletter_signup_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    style = TextStyle(
                        color = Color(colors.foreground),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.W700,
                        lineHeight = 38.sp,
                    ),
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The description text goes through DetailsTextMarkdown rather than Text. It is
                // given the same colors, so its styling follows the store palette.
                DetailsTextMarkdown(
                    stringResource(R.string.newsletter_signup_description_a),
                    colors,
                    Modifier.fillMaxWidth().wrapContentHeight())
                Spacer(modifier = Modifier.height(15.dp))
                // The editable flag is passed in and also sets the alpha. With emailEditable false
                // the field is drawn at 0.5 alpha, for example, so it looks dimmed as well as
                // being passed as not editable. ImeAction.Done sets the keyboard action button.
                EmailField(
                    emailAddress ?: "",
                    R.string.email_field_hint,
                    ImeAction.Done,
                    onEmailChanged,
                    colors,
                    emailEditable,
                    focusRequester,
                    focusManager,
                    colors.foreground,
                    modifier = Modifier.alpha(if (emailEditable) 1F else 0.5F)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                ) {
                    // Submit is enabled only while the caller reports validEmail as true. When
                    // tapped, it passes the current emailAddress argument to onSubmitTapped.
                    ConceptsButton(
                        onClick = { onSubmitTapped(emailAddress!!) },
                        labelResId = R.string.newsletter_signup_button_yes,
                        primaryColor = colors.buy,
                        textColor = colors.white,
                        enabled = validEmail,
                        textSize = 16.sp,
                        modifier = Modifier.defaultMinSize(minWidth = 100.dp),
                    )
                    Spacer(modifier = Modifier.width(20.dp))
                    // Skip sets no enabled value, so its enabled state is left to ConceptsButton's
                    // default. When fromTrial is true it uses the preview-specific "no" label
                    // instead of the plain one.
                    ConceptsButton(
                        onClick = onSkipTapped,
                        labelResId = if (fromTrial) R.string.newsletter_signup_button_no_preview else R.string.newsletter_signup_button_no,
                        primaryColor = colors.secondary,
                        textColor = colors.supportiveText,
                        textSize = 16.sp,
                        modifier = Modifier.defaultMinSize(minWidth = 75.dp),
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                ) {
                    // The lock icon has no content description and takes the foreground tint, so
                    // it follows the palette like the title.
                    Icon(
                        painterResource(id = R.drawable.ic_feature_locked),
                        null,
                        tint = Color(colors.foreground)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // Only the link text is clickable, not the icon beside it. It uses the buy
                    // colour, the same colour as the submit button.
                    Text(
                        text = stringResource(id = R.string.reverse_trial_smallprint_privacy_link),
                        color = Color(colors.buy),
                        fontSize = 12.sp,
                        modifier = Modifier.clickable(
                            onClick = onPrivacyPolicyTapped
                        ),
                    )
                }
                // The bottom spacer leaves 32dp below the privacy row inside the wrapped-height
                // column.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

@Composable
@Preview
fun NewsletterComposablePreview() {
    // The preview uses an editable field, a null email, a true validity flag, fromTrial set so the
    // preview skip label shows, and empty callbacks.
    val colors = composeStoreColors(false)

    NewsletterComposable(true, null, true, true, colors, {}, {}, {}, { })
}
