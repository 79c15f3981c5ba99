/*
 * Builds three stateless Compose pieces for object screens: a themed one-line search field, a
 * thumbnail that crossfades from a loading placeholder to a bitmap with an optional context menu,
 * and an icon-and-label action row. Every color comes from an OverlayColors value wrapped in
 * Color(...), so one palette object themes all three. The caller owns the search text, bitmap and
 * enabled flags and passes them in on each recomposition. User actions leave only through the
 * callback parameters.
 */
package com.dalvavel.concepts.objects.compose.component

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.dalvavel.concepts.common.compose.alphaImagesFloat
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.screen.detail.ObjectContextMenu
import com.dalvavel.concepts.objects.model.details.DetailContextMenuItem
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * The field is controlled: it shows only the `value` passed in, so typed text appears only if
 * searchUpdated leads the caller to recompose with the new string. Tapping the clear icon calls
 * searchCleared, and the keyboard Done action calls searchSubmitted when it is non-null.
 */
@Composable
fun SearchField(
    value: String,
    colors: OverlayColors,
    enabled: Boolean,
    modifier: Modifier,
    searchUpdated: (String) -> Unit,
    searchCleared: () -> Unit,
    searchSubmitted: (() -> Unit)?,
    focusRequester: FocusRequester,
) {
    // The focus manager is read during composition so the onDone lambda can later clear focus and
    // end editing, whether or not a submit callback exists.
    val focusManager = LocalFocusManager.current
    Row(
        modifier = modifier
            .wrapContentHeight()
            .border(1.dp, Color(0xFF363839), RoundedCornerShape(4.dp))
            .background(Color(colors.secondary), RoundedCornerShape(Sizes.cornerRadius))
    ) {
        Spacer(Modifier.width(5.dp))
        Icon(
            Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically)
                .width(18.dp)
                .height(18.dp),
            tint = Color(colors.subdued)
        )
        val textStyle = TextStyle(color = Color(colors.foreground), fontSize = 14.sp)
        // weight(1f) gives the text field all the width left between the search icon and the clear
        // button. The caller's focusRequester lets it move focus into the field from outside.
        BasicTextField(
            value = value,
            onValueChange = { searchUpdated(it) },
            modifier = Modifier.align(Alignment.CenterVertically)
                .padding(start = 5.dp, top = 8.dp, end = 5.dp, bottom = 8.dp)
                .weight(1f)
                .focusRequester(focusRequester),
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                searchSubmitted?.invoke()
                focusManager.clearFocus()
            }),
            maxLines = 1,
            cursorBrush = SolidColor(Color(colors.inputHighlight)),
            decorationBox = { innerTextField ->
                if (value.isEmpty()) {
                    Text(
                        text = stringResource(R.string.search_placeholder),
                        color = Color(colors.subdued),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
                innerTextField()
            },
        )
        // The clear button animates in when text appears and out when it is emptied. Because
        // `enabled` uses the same test, a button that is still fading out after clearing cannot be
        // clicked again.
        AnimatedVisibility(
            visible = value.isNotEmpty(),
            modifier = Modifier.align(Alignment.CenterVertically)
                .width(32.dp)
                .height(32.dp)
        ) {
            // A null elevation and transparent colors for both the enabled and disabled states
            // make the button draw as a bare icon. Empty content padding lets that icon fit the
            // 32dp box.
            Button(
                onClick = { searchCleared() },
                modifier = Modifier.fillMaxSize(),
                enabled = value.isNotEmpty(),
                elevation = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent
                ),
                contentPadding = PaddingValues(),
                content = {
                    Icon(Icons.Filled.Clear, contentDescription = null, tint = Color(colors.subdued))
                }
            )
        }
    }
}

/**
 * Shows a placeholder until `bitmap` is non-null, then crossfades to the image. A context menu is
 * added only when menu entries are given.
 */
@Composable
fun ObjectImage(
    bitmap: Bitmap?,
    objectName: String?,
    objectId: ObjectId,
    enabled: Boolean,
    colors: OverlayColors,
    modifier: Modifier = Modifier,
    contextMenuEntries: List<DetailContextMenuItem> = emptyList(),
    isInFavoritesSection: Boolean? = null,
    uiEvents: ((UIEvent) -> Unit)? = null
) {
    // This modifier is built once and used only for the loaded image: dimmed by the enabled flag
    // and inset 25dp inside the box.
    val imageModifier = Modifier
        .alpha(enabled.alphaImagesFloat())
        .padding(25.dp)
        .fillMaxSize()
    // Crossfade is keyed on the bitmap, so a change from null to a loaded bitmap animates from
    // placeholder to image. The label only names the animation.
    Crossfade(bitmap, label = "fade in thumbnail") { gotBitmap ->
        if (gotBitmap != null) {
            Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
                Image(
                    bitmap = gotBitmap.asImageBitmap(),
                    contentDescription = objectName,
                    modifier = imageModifier
                )
            }
            // When entries are non-empty, uiEvents is force-unwrapped, so callers passing menu
            // entries must also pass uiEvents or this throws. A null isInFavoritesSection is
            // passed on as false.
            if (contextMenuEntries.isNotEmpty()) {
                ObjectContextMenu(objectId,
                    true,
                    colors,
                    isInFavoritesSection ?: false,
                    contextMenuEntries,
                    uiEvents!!)
            }
        } else {
            // The loading state is a transparent, full-size box whose only visible effect is a
            // fading highlight in colors.placeholder.
            Box(modifier = Modifier.background(Color.Transparent)
                .fillMaxSize()
                .placeholder(
                    visible = true,
                    color = Color.Transparent,
                    highlight = PlaceholderHighlight.fade(
                        highlightColor = Color(
                            colors.placeholder
                        )
                    )
                )
            )
        }
    }
}

/**
 * Displays only: there is no click handler, and `enabled` just changes opacity.
 */
@Composable
fun ObjectPackAction(
    colors: OverlayColors,
    @DrawableRes iconResId: Int,
    isWarning: Boolean,
    @StringRes labelResId: Int,
    enabled: Boolean
) {
    // The row is drawn at half opacity when disabled, which dims both the icon and the label.
    val alpha: Float = if (enabled) {
        1.0f
    } else {
        0.5f
    }
    // isWarning sets a single tint that both the icon and the label text use, so a warning turns
    // the whole row the danger color.
    val tint: Color = if (isWarning) {
        Color(colors.danger)
    } else {
        Color(colors.foreground)
    }
    Row(modifier = Modifier.alpha(alpha), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            tint = tint
        )
        Text(
            text = stringResource(labelResId),
            style = TextStyle(color = tint)
        )
    }
}
