/*
 * Draws the share screen for one object pack from a ShareObjectPackState and sends every user
 * action back as a UIEvent through a single callback, keeping no state of its own beyond
 * remembered scroll and focus objects. A null state yields only an empty full-width Box. Otherwise
 * a scrolling column shows a back button, a heading with the pack name and a preview grid, then
 * branches on whether the state holds a link: without one it lists info bullets and hands off to
 * CreateLinkButton, and with one it shows the link with copy, share and unshare actions.
 * Terms-of-service and privacy links close the column in both branches, drawn with the reusable
 * LinkButton row. The preview renders four states side by side.
 */
package com.dalvavel.concepts.objects.compose.screen.share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.WarningBanner
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.common.compose.objects.ObjectsInPackPreview
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.compose.MessageText
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.compose.noElevation
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElementState
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.component.BackToObjectsButton
import com.dalvavel.concepts.objects.compose.screen.ObjectsTextField
import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.domain.model.share.shareObjectPackState
import com.dalvavel.concepts.objects.model.details.PackViewItem
import com.dalvavel.concepts.sharing.compose.BulletPoint
import com.dalvavel.concepts.sharing.compose.Heading
import com.dalvavel.concepts.sharing.compose.TitleText
import com.dalvavel.concepts.view.extensions.OverlayColors

import java.util.EnumSet

/**
 * Everything shown is read from shareObjectPackState, and no callback changes that state directly:
 * each tap only calls uiEvent, so the screen changes only when the caller passes a new state.
 * maxColumns is passed unchanged to the preview grid.
 */
@Composable
fun ObjectPackShare(
    shareObjectPackState: ShareObjectPackState?,
    overlayColors: OverlayColors,
    uiEvent: (UIEvent) -> Unit,
    maxColumns: Int,
    modifier: Modifier = Modifier
) {
    // A null state still consumes the caller's modifier and fills the width, so the surrounding
    // layout keeps the same horizontal footprint while drawing nothing.
    if (shareObjectPackState == null) {
        Box(modifier = modifier.fillMaxWidth())
    } else {
        // OverlayColors holds plain Int colors, so each is wrapped with Color(Int), read as ARGB,
        // before use; the scroll state is remembered so the scroll position survives
        // recomposition.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color(overlayColors.background))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label resource comes from the state rather than being fixed, and the tap only
            // emits CloseSharePackScreen.
            BackToObjectsButton(
                overlayColors = overlayColors,
                labelResId = shareObjectPackState.backButtonLabel,
                onClick = { uiEvent(UIEvent.CloseSharePackScreen) }
            )
            // The heading resource is formatted with packName as its single argument.
            Heading(
                title = stringResource(
                    id = R.string.share_pack_detail_heading,
                    shareObjectPackState.packName
                ),
                overlayColors = overlayColors
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The caller's modifier applies only to the outer Column, so any size or padding it
            // carries is not repeated on the preview grid.
            ObjectsInPackPreview(
                objectsCount = shareObjectPackState.objectsCount,
                objectNames = shareObjectPackState.objectNames,
                objectBitmaps = shareObjectPackState.objectBitmaps,
                packLocked = false,
                colors = overlayColors,
                maxColumns = maxColumns,
                modifier = Modifier
            )

            // Create link button and info
            if (shareObjectPackState.link == null) {
                // This branch is taken only while the state has no link; the generating flag is
                // not checked here and is read only inside CreateLinkButton.
                TitleText(stringResId = R.string.share_pack_important_info_title, overlayColors = overlayColors)
                Spacer(modifier = Modifier.height(6.dp))
                BulletPoint(
                    text = stringResource(id = R.string.share_pack_important_info_details_1),
                    overlayColors = overlayColors
                )
                Spacer(modifier = Modifier.height(6.dp))
                BulletPoint(
                    text = stringResource(id = R.string.share_pack_important_info_details_2),
                    overlayColors = overlayColors
                )
                Spacer(modifier = Modifier.height(6.dp))
                BulletPoint(
                    text = stringResource(id = R.string.share_pack_important_info_details_3),
                    overlayColors = overlayColors
                )
                Spacer(modifier = Modifier.height(6.dp))

                // Signed-out users get a warning banner with an extra 20dp above it; signed-in
                // users go straight from the last bullet to the button.
                if (!shareObjectPackState.signedIn) {
                    Spacer(modifier = Modifier.height(20.dp))
                    WarningBanner(
                        warning = stringResource(R.string.share_pack_sign_in_to_unlock_sharing),
                        textColor = overlayColors.foreground,
                        backgroundColor = overlayColors.secondary
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                }

                // CreateLinkButton reads generating and signedIn from this same state object, so
                // the banner above and the button below always agree on the sign-in case.
                CreateLinkButton(shareObjectPackState, uiEvent, overlayColors)
            } else {
                // Shareable link
                TitleText(stringResId = R.string.share_link_title, overlayColors = overlayColors)
                MessageText(stringResId = R.string.share_link_message, overlayColors = overlayColors)
                // The text field takes all width left after the 10dp spacer and the two 34dp icon
                // buttons, because weight(1f) is measured after the fixed-width children.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp, end = Sizes.contentPadding)
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // link is smart-cast to non-null here because the enclosing branch runs only
                    // when it is not null.
                    val textField = shareObjectPackState.link
                    // remember keeps one FocusRequester across recompositions instead of creating
                    // a new one each time the row redraws.
                    val focusRequester = remember { FocusRequester() }
                    val focusManager = LocalFocusManager.current
                    // With editEnabled false the field only displays the link, and its value
                    // always comes back from the state.
                    ObjectsTextField(
                        value = textField,
                        placeholderResId = null,
                        imeAction = ImeAction.Next,
                        valueChanged = { uiEvent(UIEvent.PackNameChanged(it)) },
                        overlayColors = overlayColors,
                        editEnabled = false,
                        focusRequester = focusRequester,
                        focusManager = focusManager,
                        textColor = overlayColors.foreground,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = Sizes.contentPadding),
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // The button only emits SharePackCopyToClipboardTapped; this composable never
                    // touches the clipboard or the share sheet itself.
                    IconButton(
                        modifier = Modifier.width(34.dp),
                        onClick = { uiEvent(UIEvent.SharePackCopyToClipboardTapped) }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_btn_clipboard),
                            contentDescription = stringResource(R.string.copy_button),
                            tint = Color(overlayColors.foreground)
                        )
                    }
                    IconButton(
                        modifier = Modifier.width(34.dp),
                        onClick = { uiEvent(UIEvent.SharePackShareLinkTapped) }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_share_no_padding),
                            contentDescription = stringResource(R.string.share_button),
                            tint = Color(overlayColors.foreground)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                TitleText(stringResId = R.string.share_options_title, overlayColors = overlayColors)
                Spacer(modifier = Modifier.height(5.dp))
                // Unshare is the only LinkButton drawn bold and in the danger color; the two links
                // below use the buy color at normal weight.
                LinkButton(
                    labelResId = R.string.share_options_unshare,
                    iconResId = R.drawable.ic_unshare,
                    colors = overlayColors,
                    textColor = overlayColors.danger,
                    boldText = true
                ) { uiEvent(UIEvent.ShareUnsharePackTapped) }
            }
            // These two links sit after the if/else, so they show whether or not a link exists.
            LinkButton(
                labelResId = R.string.terms_of_service,
                iconResId = R.drawable.terms_of_service_link,
                colors = overlayColors,
                textColor = overlayColors.buy,
                boldText = false
            ) { uiEvent(UIEvent.ShareTermsOfServiceTapped) }
            LinkButton(
                labelResId = R.string.privacy_policy,
                iconResId = R.drawable.privacy_policy_link,
                colors = overlayColors,
                textColor = overlayColors.buy,
                boldText = false
            ) { uiEvent(UIEvent.SharePrivacyPolicyTapped) }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Three cases in priority order: generating wins first, even for a signed-out user; otherwise
 * signed-out users get the unlock button and signed-in users get the create-link button.
 */
@Composable
private fun CreateLinkButton(
    shareState: ShareObjectPackState,
    onUiEvent: (UIEvent) -> Unit,
    colors: OverlayColors
) {
    if (shareState.generating) {
        // Because the button below is disabled, Material would paint its disabled default;
        // overriding disabledBackgroundColor keeps the buy color, and the 0.6 alpha on the
        // modifier then dims the whole button.
        val buttonColors = ButtonDefaults.buttonColors(
            disabledBackgroundColor = Color(colors.buy)
        )
        val elevation = noElevation()
        val paddingValues = PaddingValues(
            horizontal = 10.dp,
            vertical = 8.dp
        )
        val modifier = Modifier
            .defaultMinSize(34.dp, 34.dp)
            .padding(start = Sizes.contentPadding, end = Sizes.contentPaddingSmall)
            .alpha(0.6f)
        // enabled is false and onClick is empty, so taps during generation produce no event and a
        // second request cannot be sent from here.
        Button(
            onClick = { },
            modifier = modifier,
            enabled = false,
            elevation = elevation,
            colors = buttonColors,
            contentPadding = paddingValues
        ) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.share_pack_create_link_generating),
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(end = 10.dp)
                        .align(alignment = Alignment.Top),
                    style = TextStyle(
                        color = Color(colors.white),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )
                // With 8dp vertical content padding the 20dp spinner gives a content height of 20
                // + 2 × 8 = 36dp, just over the 34dp minimum set on the button.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(20.dp)
                        .padding(0.dp),
                    color = Color(colors.background.alpha(127))
                )
            }
        }
    } else {

        // Reached only when not generating; the tap emits the unlock event rather than a create
        // request, so a signed-out user cannot ask for a link from this screen.
        if (!shareState.signedIn) {
            ConceptsButton(
                onClick = { onUiEvent(UIEvent.UnlockSharingCreateAnAcccountTapped) },
                labelResId = R.string.share_pack_sign_in_to_unlock_sharing_button,
                primaryColor = colors.buy,
                textColor = colors.white,
                enabled = true,
                modifier = Modifier
                    .padding(start = Sizes.contentPadding, end = Sizes.contentPadding)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .defaultMinSize(34.dp, 34.dp),
                trailingIcon = R.drawable.ic_unlock
            )
        } else {
            // Same padding and minimum size as the unlock button so the two cases line up, but
            // with no trailing icon.
            ConceptsButton(
                onClick = { onUiEvent(UIEvent.CreateLinkTapped) },
                labelResId = R.string.share_pack_create_link,
                primaryColor = colors.buy,
                textColor = colors.white,
                enabled = true,
                modifier = Modifier
                    .padding(start = Sizes.contentPadding, end = Sizes.contentPadding)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .defaultMinSize(34.dp, 34.dp),
            )
        }
    }
}

/**
 * A reusable icon-plus-label row whose colors and weight come entirely from the arguments, with
 * the click handed back through clickAction.
 */
@Composable
fun LinkButton(
    @StringRes labelResId: Int,
    @DrawableRes iconResId: Int,
    colors: OverlayColors,
    textColor: Int,
    boldText: Boolean,
    clickAction: () -> Unit
) {
    // padding comes before clickable in the chain, so the contentPaddingSmall margin lies outside
    // the touch target and ripple.
    Row(
        modifier = Modifier
            .padding(Sizes.contentPaddingSmall)
            .clickable(onClick = { clickAction() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon has no contentDescription, so accessibility reads only the label text; it is
        // tinted with the foreground color whatever textColor is.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.width(32.dp),
            tint = Color(colors.foreground)
        )
        // textColor is an Int like the OverlayColors fields, so it goes through Color(Int);
        // boldText only switches the font weight.
        Text(
            text = stringResource(id = labelResId),
            modifier = Modifier.padding(start = Sizes.contentPaddingTiny),
            color = Color(textColor),
            style = TextStyle(
                fontWeight = if (boldText) FontWeight.Bold else FontWeight.Normal
            )
        )
    }
}

/**
 * Shows four 320dp-wide versions of the screen in one row so the branches can be compared at once.
 */
@Preview
@Composable
fun PreviewObjectPackShare() {
    // Despite its name, objectsCount holds a Loaded element state, which is wrapped in
    // PackViewItem and used as objectPack for every preview state.
    val objectsCount = CanvasLibraryPackViewElementState.Loaded(
        "Random Blocks",
        "My random blob doodles",
        true,
        true,
        false,
        false,
        "",
        EnumSet.noneOf(Flag::class.java),
        null,
        null,
        null,
    )
    val data = PackViewItem(objectsCount)
    // The four states share objectPack, backToPacks and objectStates and differ only in
    // generating, link and signedIn.
    val shared = shareObjectPackState(
        objectPack = data,
        backToPacks = true,
        generating = false,
        link = null,
        signedIn = true,
        objectStates = emptyMap()
    )
    val generating = shareObjectPackState(
        objectPack = data,
        backToPacks = true,
        generating = true,
        link = null,
        signedIn = true,
        objectStates = emptyMap()
    )

    // Signed out with no link, this state shows the warning banner and the unlock button.
    val ready = shareObjectPackState(
        objectPack = data,
        backToPacks = true,
        generating = false,
        link = null,
        signedIn = false,
        objectStates = emptyMap()
    )
    // generating is true here, but with a non-null link the screen takes the link branch and never
    // calls CreateLinkButton, so the flag has no visible effect.
    val withLink = shareObjectPackState(
        objectPack = data,
        backToPacks = true,
        generating = true,
        link = "https://link.to/objectpack",
        signedIn = true,
        objectStates = emptyMap()
    )
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val colors = composeOverlayColors()
        Box(modifier = Modifier.width(320.dp)) {
            // Each preview passes an empty event lambda, so taps do nothing, and uses a two-column
            // preview grid.
            ObjectPackShare(shared, colors, { }, 2)
        }
        Box(modifier = Modifier.width(320.dp)) {
            ObjectPackShare(ready, colors, { }, 2)
        }
        Box(modifier = Modifier.width(320.dp)) {
            ObjectPackShare(generating, colors, { }, 2)
        }
        Box(modifier = Modifier.width(320.dp)) {
            ObjectPackShare(withLink, colors, { }, 2)
        }

    }
}
