/*
 * Renders a string whose chosen substrings are drawn in a link color and can be tapped. The text
 * is cut into TextData segments, which become an AnnotatedString where each highlight carries a
 * string annotation tagged with its text plus "_TAG". A click offset is matched back to those tags
 * to call the highlight's handler with its word.
 */
package com.dalvavel.concepts.common.compose

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

@Composable
fun HighlightedText(
    text: String,
    highlights: List<Highlight>,
    linkTextColor: Color,
    textColor: Color,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight = FontWeight.Normal,
) {
    // For "Read the terms and privacy" with highlights "terms" and "privacy" this becomes "Read
    // the ", tagged "terms", " and ", tagged "privacy"; no tail is added because the last match
    // ends at the text's end.
    val segments = mutableListOf<TextData>()

    // Split the text into plain segments and tagged highlight segments
    if (highlights.isNotEmpty()) {
        var currentTextIndex = 0
        // Each highlight is found by its first occurrence after the previous highlight. Highlights
        // must therefore be listed in text order without overlap; a highlight that is not found
        // is skipped.
        highlights.forEachIndexed { index, highlight ->
            val highlightIndex = text.indexOf(highlight.text, currentTextIndex)
            if (highlightIndex != -1) {
                // This plain gap is empty when a highlight starts at index 0 or right where the
                // previous one ended.
                segments.add(TextData(text = text.substring(currentTextIndex, highlightIndex)))
            }

            if (highlightIndex != -1) segments += TextData(
                text = highlight.text,
                tag = highlight.text + "_TAG",
                data = highlight.text,
                onClick = if (highlight.onClick != null) {
                    // The handler is remembered per Highlight and receives the annotation's item,
                    // which is the highlight text stored as data.
                    remember(highlight) { { range: AnnotatedString.Range<String> -> highlight.onClick.invoke(range.item) } }
                } else {
                    null
                },
            )
            // Searching resumes after this match, so a later highlight with the same text finds
            // its next occurrence.
            if (highlightIndex != -1) currentTextIndex = highlightIndex + highlight.text.length

            // The remaining text is appended once, after the last highlight, even if that
            // highlight was not found.
            if (index == highlights.lastIndex && currentTextIndex < text.length) {
                segments.add(TextData(text = text.substring(currentTextIndex, text.length)))
            }
        }
    } else {
        segments.add(TextData(text = text))
    }

    val annotatedText = buildAnnotatedString {
        segments.forEach { segment ->
            if (segment.tag != null && segment.data != null) {
                pushStringAnnotation(tag = segment.tag, annotation = segment.data)
                withStyle(style = SpanStyle(color = linkTextColor)) {
                    append(segment.text)
                }
                pop()
            } else {
                append(segment.text)
            }
        }
    }

    val defaultStyle = TextStyle(
        color = textColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = TextAlign.Start,
    )
    // A segment's handler runs only when an annotation with its tag covers the clicked offset, so
    // clicks on plain text do nothing.
    val onTextClick = remember(segments, annotatedText) {
        { offset: Int ->
            segments.forEach { segment ->
                if (segment.tag != null && segment.data != null) {
                    annotatedText.getStringAnnotations(segment.tag, offset, offset).firstOrNull()?.let {
                        segment.onClick?.invoke(it)
                    }
                }
            }
        }
    }
    ClickableText(
        text = annotatedText,
        style = defaultStyle,
        onClick = onTextClick,
        modifier = modifier,
    )
}

/**
 * A segment counts as a highlight only when both tag and data are set; plain segments leave them
 * null.
 */
private data class TextData(
    val text: String,
    val tag: String? = null,
    val data: String? = null,
    val onClick: ((range: AnnotatedString.Range<String>) -> Unit)? = null,
)
