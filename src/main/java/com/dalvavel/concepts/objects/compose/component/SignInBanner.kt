/*
 * Draws a full-width banner that shows a tinted icon pair beside a sentence whose highlighted
 * phrase invites sign-in, with a thin warning-colored bar along the edge. Tapping the highlighted
 * phrase calls the caller's sign-in lambda.
 */
package com.dalvavel.concepts.objects.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.Highlight
import com.dalvavel.concepts.common.compose.HighlightedText
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.view.extensions.OverlayColors

@Composable
internal fun SignInBanner(colors: OverlayColors, signInClicked: () -> Unit) {
  // IntrinsicSize.Min sizes the Box to its content's minimum intrinsic height, which gives the
  // fillMaxHeight bar below a finite height equal to the row's.
  Box(modifier = Modifier
      .background(Color(colors.secondary))
      .height(IntrinsicSize.Min)
      .fillMaxWidth()) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Sizes.contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
      // The second icon is drawn over the first in this Box, layering a warning-tinted highlight
      // onto the person glyph. Both have a null contentDescription, so they are treated as
      // decoration.
      Box(modifier = Modifier.align(Alignment.CenterVertically)) {
        Icon(painter = painterResource(R.drawable.signin_banner_icon_person),
            contentDescription = null,
            tint = Color(colors.foreground))
        Icon(painter = painterResource(R.drawable.signin_banner_icon_highlight),
            contentDescription = null,
            tint = colorResource(R.color.warning))
      }
      // One resource string is both substituted into the sentence and passed to Highlight, so the
      // highlighted text appears verbatim in what is shown. Its click handler forwards to
      // signInClicked.
      HighlightedText(text = stringResource(R.string.signin_banner_text, stringResource(R.string.signin_banner_text_highlight)),
          highlights = listOf(Highlight(stringResource(R.string.signin_banner_text_highlight)) { signInClicked() }),
          textColor = Color(colors.foreground),
          linkTextColor = colorResource(R.color.link_color),
          fontSize = 14.sp,
          fontWeight = FontWeight.Bold,
          modifier = Modifier
              .align(Alignment.CenterVertically)
              .padding(start = Sizes.contentPaddingSmall))
    }
    // The bar has no alignment of its own, so the Box places it at its default top-start position
    // over the row's left edge.
    Box(modifier = Modifier
        .background(colorResource(R.color.warning))
        .width(2.dp)
        .fillMaxHeight())
  }
}

@Preview
@Composable
internal fun SignInBannerPreview() {
  // Preview uses the default overlay colors and a click handler that does nothing.
  SignInBanner(colors = composeOverlayColors(), signInClicked = {})
}
