/*
 * Shared text composables for the sharing screens, each wrapping a single Text with
 * Sizes.contentPadding on both sides and a fixed font size and weight. Colours come from an
 * OverlayColors value, passed as an Int to Color: headings and titles use its foreground colour,
 * and bullet text uses its subdued colour. The resource-id overloads resolve the string with
 * stringResource and hand it to the String overload, so the styling is written once.
 * ObjectPackTitle is the exception: it takes a bare colour Int and reads a fixed string resource.
 */
package com.dalvavel.concepts.sharing.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.sharing.R
import com.dalvavel.concepts.view.extensions.OverlayColors

@Composable
fun Heading(stringResId: Int, overlayColors: OverlayColors) {
    // Looks up the string during composition and delegates, so all styling stays in the String
    // overload below.
    Heading(title = stringResource(id = stringResId), overlayColors = overlayColors)
}

@Composable
fun Heading(title: String, overlayColors: OverlayColors) {
    Text(
        text = title,
        modifier = Modifier.padding(start = Sizes.contentPadding, end = Sizes.contentPadding),
        style = TextStyle(
            color = Color(overlayColors.foreground),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
        )
    )
}

/**
 * An 18.sp line height on 14.sp text leaves about 4.sp of extra space between wrapped lines.
 */
@Composable
fun BulletPoint(text: String, overlayColors: OverlayColors) {
    Text(
        text = text,
        modifier = Modifier.padding(start = Sizes.contentPadding, end = Sizes.contentPadding),
        style = TextStyle(
            color = Color(overlayColors.subdued),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp
        )
    )
}

/**
 * Any span styles set inside the AnnotatedString override the subdued colour and the base style
 * wherever they apply.
 */
@Composable
fun BulletPoint(text: AnnotatedString, overlayColors: OverlayColors) {
    Text(
        text = text,
        modifier = Modifier.padding(start = Sizes.contentPadding, end = Sizes.contentPadding),
        style = TextStyle(
            color = Color(overlayColors.subdued),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp
        )
    )
}

/**
 * Renders the whole list as one Text rather than one per message; an empty list gives an empty
 * Text that still takes its padding.
 */
@Composable
fun BulletPoints(messages: List<String>, overlayColors: OverlayColors) {
    // Wrapped lines are indented so they align past the bullet
    val head = ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))
    Text(
        text = buildAnnotatedString {
            for (message in messages) {
                // Each message gets its own ParagraphStyle span, and paragraph spans are laid out
                // as separate paragraphs, so each bullet starts on a new line without an appended
                // newline.
                withStyle(head) {
                    append("\u2022")
                    // A tab and then a space separate the bullet from the message; the restLine
                    // indent affects only wrapped lines, so these characters alone set the first
                    // line's gap.
                    append("\t ")
                    append(message)
                }
            }
        },
        modifier = Modifier.padding(start = Sizes.contentPadding, end = Sizes.contentPadding),
        style = TextStyle(
            color = Color(overlayColors.subdued),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
        )
    )
}

@Composable
fun TitleText(stringResId: Int, overlayColors: OverlayColors) {
    // Delegates the same way as Heading: the id is resolved here and styled in the String
    // overload.
    TitleText(string = stringResource(id = stringResId), overlayColors = overlayColors)
}

@Composable
fun TitleText(string: String, overlayColors: OverlayColors) {
    // Unlike Heading, adds Sizes.contentPaddingTiny above and below and uses 14.sp rather than
    // 24.sp.
    Text(
        text = string,
        modifier = Modifier.padding(
            start = Sizes.contentPadding,
            end = Sizes.contentPadding,
            top = Sizes.contentPaddingTiny,
            bottom = Sizes.contentPaddingTiny
        ),
        style = TextStyle(
            color = Color(overlayColors.foreground),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    )
}

@Composable
fun ObjectPackTitle(textColor: Int) {
    // The label is uppercased in code with uppercase(), which uses the root locale, so the
    // resource can stay in normal case.
    Text(
        text = stringResource(id = R.string.share_pack_detail_name_title).uppercase(),
        modifier = Modifier.padding(
            start = Sizes.contentPadding,
            end = Sizes.contentPadding,
            top = Sizes.contentPadding
        ),
        style = TextStyle(
            color = Color(textColor),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
        )
    )
}
