/*
 * Composable text helpers that fix font size and weight and take their color from a StoreColors
 * palette, so callers pass only the string, the palette and an optional modifier. Most build a
 * TextStyle for Material Text. DetailsTextTwoColor instead takes explicit colors and styles spans
 * of an annotated string. DetailsTextMarkdown renders its string as Markdown through the mikepenz
 * Markdown library.
 */
package com.dalvavel.concepts.common.composable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.mikepenz.markdown.m2.Markdown
import com.mikepenz.markdown.m2.markdownColor
import com.mikepenz.markdown.m2.markdownTypography
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * Bold 16 sp in the palette's offer color. It matches SmallTitleText except for that color field.
 */
@Composable
fun TitleText(
    string: String,
    colors: StoreColors,
    modifier: Modifier = Modifier,
) {
    Text(
        text = string,
        modifier = modifier,
        style = TextStyle(
            color = Color(colors.offer),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        ),
    )
}

/**
 * This is the only title helper whose size the caller can change. It defaults to 33 sp, bold, in
 * the foreground color.
 */
@Composable
fun CTATitleText(
    string: String,
    colors: StoreColors,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 33.sp,
) {
    Text(
        text = string,
        modifier = modifier,
        style = TextStyle(
            color = Color(colors.foreground),
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
        ),
    )
}

@Composable
fun SmallTitleText(
    string: String,
    colors: StoreColors,
    modifier: Modifier = Modifier,
) {
    Text(
        text = string,
        modifier = modifier,
        style = TextStyle(
            color = Color(colors.foreground),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        ),
    )
}

/**
 * Regular weight in the subdued color, the same color DetailsTextMarkdown uses for its body text.
 */
@Composable
fun DetailsText(
    string: String,
    colors: StoreColors,
    modifier: Modifier = Modifier,
) {
    Text(
        text = string,
        modifier = modifier,
        style = TextStyle(
            color = Color(colors.subdued),
            fontSize = 16.sp,
        ),
    )
}

/**
 * DetailsText in two parts, start then end after a space, each in its own color.
 */
@Composable
fun DetailsTextTwoColor(
    start: String,
    end: String,
    startColor: Color,
    endColor: Color,
    modifier: Modifier = Modifier,
) {
    // The spans set only color, so both parts and the joining space take their 16 sp size from the
    // outer style.
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = startColor)) { append(start) }
            append(" ")
            withStyle(SpanStyle(color = endColor)) { append(end) }
        },
        modifier = modifier,
        style = TextStyle(fontSize = 16.sp),
    )
}

@Composable
fun DetailsTextMarkdown(
    string: String,
    colors: StoreColors,
    modifier: Modifier = Modifier,
) {
    // Only the text color and paragraph style are overridden, so other Markdown elements keep the
    // library defaults from markdownColor and markdownTypography.
    Markdown(
        content = string,
        colors = markdownColor(
            text = Color(colors.subdued),
        ),
        typography = markdownTypography(
            paragraph = androidx.compose.ui.text.TextStyle(
                fontSize = 16.sp,
                lineHeight = 20.sp,
            ),
        ),
        modifier = modifier,
    )
}
