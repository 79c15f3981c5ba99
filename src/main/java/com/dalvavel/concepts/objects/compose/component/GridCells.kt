/*
 * Draws square grid cells for objects in Compose. A pack cell layers the object image, a favorite
 * toggle, a lock badge and an issue badge, with an optional one-line name below. A search-result
 * cell shows only the image and a lock badge. Both cells pick the image's border or background
 * through imageModifier and pass user actions to a caller-supplied uiEvents lambda instead of
 * holding any state. A preview renders three sample objects.
 */
package com.dalvavel.concepts.objects.compose.component

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.common.compose.alphaImagesFloat
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.core.ui.library.Issues
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem
import com.dalvavel.concepts.objects.model.details.DetailContextMenuItem
import com.dalvavel.concepts.view.extensions.OverlayColors
import java.util.Locale

/**
 * A null isLocked counts as unlocked everywhere here, because each check is either isLocked !=
 * true or isLocked == true. The column is Sizes.objectCell wide and holds a square image area,
 * with the name label under it.
 */
@Composable
fun ObjectsPackCellFavoritable(
    objectId: ObjectId,
    objectName: String?,
    bitmap: Bitmap?,
    issues: Issues?,
    colors: OverlayColors,
    /**
     * A handler of the [UIEvent]s.
     */
    uiEvents: (UIEvent) -> Unit,
    isFavorite: Boolean,
    isLocked: Boolean?,
    modifier: Modifier = Modifier,
    /**
     * Whether the cell is located within the Favorite section.
     */
    isInFavoritesSection: Boolean? = null,
    contextMenuOptions: List<DetailContextMenuItem>,
    paddingStart: Dp = 0.dp,
) {
    Column(
        modifier = modifier
            .padding(start = paddingStart)
            .width(Sizes.objectCell)
            .wrapContentHeight()
    ) {
        // Clipping comes before the overlays are drawn, so every child stacked in this Box stays
        // inside the rounded corners. The alpha comes from the unlocked flag through
        // alphaImagesFloat, so it fades the image and the badges together.
        Box(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Sizes.cornerRadius))
                .alpha((isLocked != true).alphaImagesFloat())
                .height(Sizes.objectCell)
        ) {
            // The arguments are positional, so their order must match ObjectImage's parameter
            // list. The image receives the same uiEvents handler as the favorite button, plus this
            // cell's context menu options and favorites-section flag.
            ObjectImage(
                bitmap,
                objectName,
                objectId,
                isLocked != true,
                colors,
                Modifier.imageModifier(issues != null, isLocked != true, colors),
                contextMenuOptions,
                isInFavoritesSection,
                uiEvents,
            )

            // The favorite button
            val indication = ripple()
            // This long-click handler does nothing, so a long press on the star raises no event.
            // It is remembered without keys so the same lambda instance survives recomposition.
            val onFavoriteLongClick = remember { {} }
            // The handler is keyed on objectId and uiEvents so it is rebuilt when either one
            // changes. Without those keys, a reused cell would keep sending ObjectFavorited for
            // the object it first showed.
            val onFavoriteClick = remember(objectId, uiEvents) {
                { uiEvents(UIEvent.ObjectFavorited(objectId)) }
            }
            // Box draws its children in order, so this button sits above the image at the
            // top-start corner. The ripple comes from the indication created above, and no
            // interaction source is supplied.
            Box(
                modifier = Modifier
                    .width(Sizes.favoriteButtonSize)
                    .height(Sizes.favoriteButtonSize)
                    .combinedClickable(
                        interactionSource = null,
                        indication = indication,
                        onLongClick = onFavoriteLongClick,
                        onClick = onFavoriteClick,
                    )
                    .align(Alignment.TopStart)
            ) {
                // The icon only reflects the isFavorite value from the caller. A tap just emits
                // the event, so the icon changes only when the caller recomposes with a new value.
                Icon(
                    painter = painterResource(
                        id = if (isFavorite) R.drawable.object_favorite else R.drawable.object_favorite_empty,
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    tint = Color(colors.foreground),
                )
            }

            // The locked indicator
            if (isLocked == true) {
                // The badge is a fixed 40dp box at the top-end corner and shows only when isLocked
                // is exactly true.
                Box(
                    modifier = Modifier
                        .width(40.dp)
                        .height(40.dp)
                        .align(Alignment.TopEnd)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.object_locked),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.Center),
                        tint = Color(colors.foreground),
                    )
                }
            }

            // The issue indicator
            if (issues != null) {
                // The icon and its label are stacked and centered over the image. Locale.ROOT
                // keeps the uppercase text the same whatever the device language is, for example
                // with the Turkish dotted i.
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.Center)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.menu_warning_tinted),
                        contentDescription = issues.label,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        tint = Color(colors.warning)
                    )
                    Text(
                        text = issues.label.uppercase(Locale.ROOT),
                        modifier = Modifier
                            .padding(top = Sizes.contentPaddingSmall),
                        style = TextStyle(
                            color = Color(colors.foreground),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        ),
                    )
                }
            }
        }

        // When the name is null the label is left out and the column shrinks to just the square. A
        // long name is cut to one line ending in an ellipsis.
        if (objectName != null) {
            Text(
                modifier = Modifier
                    .padding(
                        start = Sizes.contentPaddingTiny,
                        top = Sizes.contentPaddingTiny,
                        end = Sizes.contentPaddingTiny
                    )
                    .fillMaxWidth(),
                text = objectName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color(colors.subdued),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
            )
        }
    }
}

/**
 * Availability wins over issues. For example, with isAvailable false and hasIssues true you get
 * only the 2dp secondary-colour border and no background. An available object with issues gets the
 * background colour, and any other object gets the canvas background. The border radius is 1dp
 * larger than the clip radius.
 */
@Composable
fun Modifier.imageModifier(
    hasIssues: Boolean,
    isAvailable: Boolean,
    colors: OverlayColors
): Modifier = if (!isAvailable) {
    border(width = 2.dp, color = Color(colors.secondary), RoundedCornerShape(Sizes.cornerRadius + 1.dp))
} else if (hasIssues) {
    background(color = Color(colors.background))
} else {
    background(color = Color(colors.canvasBackground))
}

/**
 * A null objectIsAvailable is handled differently at each use. The alpha and ObjectImage's
 * availability argument use == true, so they treat null as unavailable. imageModifier uses !=
 * false, so it gets a background instead of a border. The lock badge needs exactly false, so it is
 * not shown.
 */
@Composable
fun ObjectsCellSearchResult(
    objectId: ObjectId,
    objectName: String,
    objectBitmap: Bitmap?,
    colors: OverlayColors,
    objectIsAvailable: Boolean?,
    uiEvents: (UIEvent) -> Unit,
    paddingStart: Dp,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is not applied to this outer box. Padding, size, alpha and clip are
    // fixed here, and the modifier goes to the inner box below.
    Box(
        modifier = Modifier
            .padding(start = paddingStart)
            .width(Sizes.objectCell)
            .height(Sizes.objectCell)
            .alpha((objectIsAvailable == true).alphaImagesFloat())
            .clip(RoundedCornerShape(Sizes.cornerRadius))
    ) {
        Box(modifier.fillMaxSize()) {
            // Search results get no context menu options and are never marked as being in the
            // favorites section.
            ObjectImage(
                objectBitmap,
                objectName,
                objectId,
                objectIsAvailable == true,
                colors,
                Modifier.imageModifier(false, objectIsAvailable != false, colors),
                emptyList(),
                false,
                uiEvents
            )
            // The lock badge is drawn after the image, so it sits on top at the top-end corner,
            // the same way as in the pack cell.
            if (objectIsAvailable == false) {
                Box(
                    modifier = Modifier
                        .width(40.dp)
                        .height(40.dp)
                        .align(Alignment.TopEnd)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.object_locked),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.Center),
                        tint = Color(colors.foreground),
                    )
                }
            }
        }
    }
}

/**
 * The preview builds sample ObjectPackDetailsItem.Object values with positional arguments. The
 * bitmaps are decoded from drawable resources, so they only need the current context.
 */
@Preview
@Composable
fun ObjectCellPreview() {
    val objects = listOf(
        ObjectPackDetailsItem.Object(
            ObjectId(1L),
            "object 1",
            "some, tags, in, a, list",
            BitmapFactory.decodeResource(
                LocalContext.current.resources,
                R.drawable.object_favorite
            ),
            true,
            false,
            false,
            false,
            true,
            Issues("Problem", arrayOf("Fix Me")),
        ),
        ObjectPackDetailsItem.Object(
            ObjectId(2L),
            "object 2",
            "some, tags, in, a, list",
            BitmapFactory.decodeResource(
                LocalContext.current.resources,
                R.drawable.btn_redo
            ),
            false,
            false,
            false,
            true,
            false,
            null,
        ),
        ObjectPackDetailsItem.Object(
            ObjectId(2L),
            "object with a really long name",
            "some, tags, in, a, list",
            BitmapFactory.decodeResource(
                LocalContext.current.resources,
                R.drawable.btn_redo
            ),
            true,
            false,
            true,
            false,
            true,
            null,
        )
    )

    // One fixed overlay palette, built from a single colour value, is shared by all preview cells.
    val colors = composeOverlayColors(-12290134)
    Column {
        objects.forEach { obj ->
            val noUiEvents = remember { { _: UIEvent -> } }
            // Fields are copied straight from each sample. Only isInFavoritesSection is filled
            // from inFavorites, and the context menu is always empty.
            ObjectsPackCellFavoritable(
                objectId = obj.objectId,
                objectName = obj.objectName,
                bitmap = obj.bitmap,
                issues = obj.issues,
                colors = colors,
                uiEvents = noUiEvents,
                isFavorite = obj.isFavorite,
                isLocked = obj.isLocked,
                isInFavoritesSection = obj.inFavorites,
                contextMenuOptions = emptyList(),
                paddingStart = 0.dp,
            )
        }
    }
}
