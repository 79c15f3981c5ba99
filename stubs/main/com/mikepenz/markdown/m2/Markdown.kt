// Stand-in for multiplatform-markdown-renderer's Material 2 module (served without an Android
// variant): takes its colours and text styles from the Material 2 theme and hands on to the served
// core renderer (multiplatform-markdown-renderer-android).
package com.mikepenz.markdown.m2

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.mikepenz.markdown.model.DefaultMarkdownColors
import com.mikepenz.markdown.model.DefaultMarkdownTypography
import com.mikepenz.markdown.model.MarkdownColors
import com.mikepenz.markdown.model.MarkdownTypography

@Composable
fun Markdown(
    content: String,
    colors: MarkdownColors = markdownColor(),
    typography: MarkdownTypography = markdownTypography(),
    modifier: Modifier = Modifier,
) = com.mikepenz.markdown.compose.Markdown(
    content = content,
    colors = colors,
    typography = typography,
    modifier = modifier,
)

/**
 * Only the text colour can be passed here; the library's markdownColor takes each of its colours
 * as a separate parameter.
 */
@Composable
fun markdownColor(
    text: Color = MaterialTheme.colors.onBackground,
): MarkdownColors = DefaultMarkdownColors(
    text = text,
    codeText = text,
    inlineCodeText = text,
    linkText = MaterialTheme.colors.primary,
    codeBackground = MaterialTheme.colors.onBackground.copy(alpha = 0.1f),
    inlineCodeBackground = MaterialTheme.colors.onBackground.copy(alpha = 0.1f),
    dividerColor = MaterialTheme.colors.onBackground.copy(alpha = 0.12f),
)

/**
 * Only the paragraph style can be passed here; the library's markdownTypography takes each of its
 * styles as a separate parameter.
 */
@Composable
fun markdownTypography(
    paragraph: TextStyle = MaterialTheme.typography.body1,
): MarkdownTypography {
    val typography = MaterialTheme.typography
    val code = typography.body2.copy(fontFamily = FontFamily.Monospace)
    return DefaultMarkdownTypography(
        h1 = typography.h1,
        h2 = typography.h2,
        h3 = typography.h3,
        h4 = typography.h4,
        h5 = typography.h5,
        h6 = typography.h6,
        text = typography.body1,
        code = code,
        quote = typography.body2,
        paragraph = paragraph,
        ordered = typography.body1,
        bullet = typography.body1,
        list = typography.body1,
    )
}
