/*
 * Stateless Compose pieces for the objects list screen: section header buttons, a search row, a
 * row of filter chips, a footer line and an empty-favorites message, plus a preview. None of them
 * holds state of its own; callers pass the current values (the query text, a SectionFilters,
 * OverlayColors) and get user actions back either as UIEvent values through a uiEvents callback or
 * through nullable lambdas. Colors arrive as Int values from OverlayColors and are wrapped with
 * Color(Int), which reads them as ARGB. A null lambda both disables an action and switches its
 * icon to the subdued tint, so the look follows from what the caller passes.
 */
package com.dalvavel.concepts.objects.compose.screen.list

import androidx.annotation.StringRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.SectionFilters
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.component.SearchField
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * Full-width text line whose color comes from a raw Int instead of OverlayColors; its top padding
 * is zero so it sits directly under the content above it.
 */
@Composable
internal fun SearchFooter(
    message: String,
    textColor: Int,
) {
    Text(
        text = message,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Sizes.contentPadding,
                top = 0.dp,
                end = Sizes.contentPadding,
                bottom = Sizes.contentPadding,
            ),
        color = Color(textColor),
        textAlign = TextAlign.Start
    )
}

/**
 * Header row for one section; the whole row is a Button that calls expandOnClick, and when that is
 * null a tap does nothing while the button stays in place. isLocked dims the title and adds a lock
 * icon, hasPlus decides whether the add icon appears at all, and a null onClickPlus keeps that
 * icon visible but makes it inert and dimmed. The modifier parameter is not applied to the Button;
 * it goes to the inner rows and the trailing icon.
 */
@Composable
internal fun ObjectsSection(
    @StringRes titleResId: Int,
    iconVector: ImageVector,
    colors: OverlayColors,
    expandOnClick: (() -> Unit)?,
    hasPlus: Boolean,
    isLocked: Boolean,
    onClickPlus: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The transparent background and zero content padding leave the Row inside to supply the
    // visible background and spacing.
    Button(
        onClick = { expandOnClick?.invoke() },
        modifier = Modifier.fillMaxWidth().padding(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(
            horizontal = 0.dp,
            vertical = 0.dp,
        ),
    ) {
        // SpaceBetween pushes the title group to the start and the action icons to the end; the
        // end padding uses expandedIconEndPadding rather than contentPadding.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color(colors.background))
                .padding(
                    start = Sizes.contentPadding,
                    top = Sizes.contentPaddingSmall,
                    end = Sizes.expandedIconEndPadding,
                    bottom = Sizes.contentPaddingSmall
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .background(Color(colors.background)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The title's color depends only on isLocked, so a locked section reads as subdued
                // even when it can still expand.
                Text(
                    text = stringResource(titleResId),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = Color(if (isLocked) colors.subdued else colors.foreground),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.15.sp
                )
                // The lock icon is decorative only, with no content description and no click
                // handling.
                if (isLocked) {
                    Icon(
                        painter = painterResource(R.drawable.object_locked),
                        contentDescription = null,
                        modifier = Modifier.width(40.dp).padding(0.dp).align(Alignment.CenterVertically),
                        tint = Color(colors.subdued)
                    )
                }
            }
            Row(
                modifier = Modifier.align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The add icon is clickable only when onClickPlus is non-null, and its tint
                // follows the same check so disabled and enabled states look different.
                if (hasPlus) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = stringResource(R.string.objects_my_packs_tap_to_create),
                        modifier = Modifier.width(40.dp).padding(0.dp).clickable(
                            enabled = onClickPlus != null,
                            onClick = { onClickPlus?.invoke() }).align(Alignment.CenterVertically),
                        tint = Color(if (onClickPlus == null) colors.subdued else colors.foreground)
                    )
                }

                // The trailing icon has no click handler of its own; its tint shows whether
                // expandOnClick was supplied.
                Icon(
                    imageVector = iconVector,
                    contentDescription = null,
                    modifier = modifier.wrapContentSize().padding(start = 10.dp),
                    tint = Color(if (expandOnClick == null) colors.subdued else colors.foreground)
                )
            }
        }
    }
}

/**
 * Wraps SearchField in a padded row and maps each of its callbacks to a UIEvent: edits become
 * ListSearchUpdated with the new text, clearing becomes ListSearchCleared and submitting becomes
 * ListSearchSubmitted. The shown text is searchQuery, and edits are reported outward instead of
 * being stored here. The caller owns focusRequester, so it can move focus to the field.
 */
@Composable
fun ObjectPacksListSearch(
    searchQuery: String,
    colors: OverlayColors,
    uiEvents: (UIEvent) -> Unit,
    focusRequester: FocusRequester
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = Sizes.contentPadding,
                top = Sizes.contentPadding,
                end = Sizes.contentPadding,
                bottom = Sizes.contentPaddingSmall
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weight makes the search field take the full row width.
        SearchField(
            value = searchQuery,
            colors = colors,
            enabled = true,
            modifier = Modifier.weight(1f),
            searchUpdated = { uiEvents(UIEvent.ListSearchUpdated(it)) },
            searchCleared = { uiEvents(UIEvent.ListSearchCleared) },
            searchSubmitted = { uiEvents(UIEvent.ListSearchSubmitted) },
            focusRequester = focusRequester
        )
    }
}

/**
 * Shows a leading icon and then a horizontally scrolling row with one chip per entry in
 * filters.filters. When activeFilter is set, the leading icon is a close button that sends
 * FilterCleared; otherwise it is a plain filter icon with no click action.
 */
@Composable
fun ObjectPacksFilter(
    filters: SectionFilters,
    colors: OverlayColors,
    uiEvents: (UIEvent) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The target is only whether any filter is active, so the crossfade runs when moving
        // between none and some, not when one active filter replaces another.
        Crossfade(
            targetState = filters.activeFilter != null,
            modifier = Modifier
                .wrapContentHeight()
                .padding(start = Sizes.contentPadding, top = Sizes.contentPaddingSmall)
                .align(Alignment.CenterVertically),
            label = "Tag Entry"
        ) { activeTagFilter ->
            if (activeTagFilter)
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_close_24),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { uiEvents(UIEvent.FilterCleared) },
                    tint = Color(colors.foreground),
                )
            else
                Icon(
                    painter = painterResource(R.drawable.ic_filter),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).padding(2.dp),
                    tint = Color(colors.foreground),
                )
        }
        // rememberScrollState keeps the chip row's scroll offset across recompositions, so the row
        // does not jump back to the start when the active filter changes.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(start = Sizes.contentPaddingTiny, top = Sizes.contentPaddingSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            for (filter in filters.filters) {
                // A chip is marked active by equality with activeFilter; with activeFilter null
                // every chip shows as inactive, and tapping any chip sends FilterActivated with
                // that filter, even the one already active.
                ObjectsFilter(filter.stringResId, colors, filters.activeFilter == filter, { uiEvents(UIEvent.FilterActivated(filter)) })
            }
        }
    }
}

/**
 * One filter chip. Active and inactive chips share the same secondary background, so the font
 * weight is the only visible sign of selection. The padding comes before background and clickable,
 * so the gap between chips lies outside both the rounded background and the touch area.
 */
@Composable
fun ObjectsFilter(
    @StringRes stringResId: Int,
    colors: OverlayColors,
    activated: Boolean,
    onClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(start = Sizes.contentPaddingTiny, end = Sizes.contentPaddingTiny)
            .background(
                Color(colors.secondary),
                RoundedCornerShape(Sizes.cornerRadius)
            )
            .clickable { onClicked() },
        contentAlignment = Alignment.TopStart
    ) {
        // Bold marks the active chip, normal weight the rest.
        val weight = if (activated) FontWeight.Bold else FontWeight.Normal
        Text(
            text = stringResource(stringResId),
            modifier = Modifier.padding(
                start = 8.dp,
                top = 4.dp,
                end = 8.dp,
                bottom = 4.dp
            ), style = TextStyle(
                color = Color(colors.foreground),
                fontWeight = weight,
            )
        )
    }
}

/**
 * A subdued 14sp note with no top padding, shown under a section with no favorites.
 */
@Composable
internal fun ObjectsFavoritesEmptyMessage(colors: OverlayColors) {
    Text(
        text = stringResource(R.string.objects_favorites_empty),
        modifier = Modifier
            .padding(
                start = Sizes.contentPadding,
                top = 0.dp,
                end = Sizes.contentPadding,
                bottom = Sizes.contentPaddingSmall
            ),
        color = Color(colors.subdued),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    )
}

/**
 * Design-time preview with one unlocked section header and two chips, one active and one inactive,
 * using the default overlay colors.
 */
@Preview
@Composable
fun PreviewObjectsSection() {
    val colors = composeOverlayColors()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // hasPlus is false here, so the onClickPlus lambda is never shown; expandOnClick is
        // non-null, so the arrow uses the foreground tint.
        ObjectsSection(R.string.objects_my_packs, Icons.AutoMirrored.Filled.KeyboardArrowRight, colors, {}, false, false, onClickPlus = {})
        ObjectsFilter(R.string.objects_my_packs, colors, true, {})
        ObjectsFilter(R.string.objects_my_packs, colors, false, {})
    }
}
