/*
 * Renders text in which each email-like substring is underlined, optionally in underlineColor,
 * while the rest keeps the given style. It splits the text around regex matches into an annotated
 * string and passes that to Text.
 */
package com.dalvavel.concepts.store.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

@Composable
fun UnderlinedEmailText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    underlineColor: Color = Color.Unspecified
) {
    val pattern = """\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\.[A-Z|a-z]{2,}\b""".toRegex()
    val matches = pattern.findAll(text)

    // start is the index just past the previous match, so the text between matches is appended
    // without styling.
    var start = 0
    val result = buildAnnotatedString {
        matches.forEach { match ->
            val email = match.value
            val substring = text.substring(start, match.range.first)
            append(substring)
            withStyle(
                style = SpanStyle(
                    color = if (underlineColor != Color.Unspecified) underlineColor else Color.Unspecified,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(email)
            }
            // range.last is inclusive, so a match covering 4..10 makes the next plain text begin
            // at 11.
            start = match.range.last + 1
        }

        // This appends the text after the last match; with no matches start is still 0, so the
        // whole text is appended unstyled.
        if (start < text.length) {
            append(text.substring(start))
        }
    }

    Text(
        text = result,
        style = style,
        modifier = modifier
    )
}
