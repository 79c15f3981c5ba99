/*
 * Builds the Jetpack Compose UI for one store page: a heading, a strap line, bullet points, a
 * view-features link and a pricing block. Page passes its colors and callbacks down to Pricing.
 * Pricing draws one PriceButton per pricing button, and a PriceButton can put a terms checkbox row
 * above itself. Nothing here holds state: every tap is reported through the lambdas passed in.
 * Fixed text comes from string resources, and DynamicText values go through stringLoader.
 * composeStoreColors picks the light or dark StoreColors set that callers pass into these
 * composables.
 */
package com.dalvavel.concepts.store.compose

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.storeColorsDark
import com.dalvavel.concepts.common.compose.storeColorsLight
import com.dalvavel.concepts.store.R
import com.dalvavel.concepts.store.model.BulletPoint
import com.dalvavel.concepts.store.model.BuyButton
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.store.model.Pricing
import com.dalvavel.concepts.store.model.PricingButton
import com.dalvavel.concepts.store.model.StoreGroupContent
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * Draws the page top to bottom in a fixed order and passes every callback through unchanged.
 * page.color goes to Pricing as the highlight color for its strap line, so each page can tint its
 * own pricing accent.
 */
@Composable
internal fun Page(
    page: StoreGroupContent,
    storeColors: StoreColors,
    stringLoader: (DynamicText) -> String,
    viewFeaturesTapped: (Boolean) -> Unit,
    buyTapped: (BuyButton) -> Unit,
    termsCheckboxChecked: ((Boolean?) -> Unit)?,
    termsLinkTapped: (() -> Unit)?,
    footerLinkTapped: () -> Unit,
) {
    Column {
        Text(
            text = stringResource(id = page.headingTitle),
            style = TextStyle(
                color = Color(storeColors.foreground),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            ),
        )

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = stringResource(id = page.strapLine),
            style = TextStyle(
                color = Color(storeColors.subdued),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            ),
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Draws one BulletPointItem per entry, in list order. An empty list draws no items, but
        // the spacers on both sides still appear, which leaves a 20 dp gap between the strap line
        // and the features label.
        page.bulletPoints.forEach { bulletPoint ->
            BulletPointItem(bulletPoint, storeColors)
        }

        Spacer(modifier = Modifier.height(10.dp))

        // The tap reports page.viewFeatures.viewComparison, not a fixed value. The caller
        // therefore learns from the page data which comparison to open.
        Text(
            text = stringResource(id = page.viewFeatures.labelStringResId),
            modifier = Modifier.clickable { viewFeaturesTapped(page.viewFeatures.viewComparison) },
            style = TextStyle(
                color = Color(storeColors.subdued),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            ),
        )

        Spacer(modifier = Modifier.height(10.dp))

        // termsCheckboxChecked and termsLinkTapped stay nullable on the way down. A null
        // termsCheckboxChecked stops PriceButton from drawing the checkbox row.
        Pricing(
            page.color, page.pricing, storeColors, stringLoader,
            buyTapped, termsCheckboxChecked,
            termsLinkTapped, footerLinkTapped,
        )

        Spacer(modifier = Modifier.height(10.dp))
    }
}

@Composable
internal fun Pricing(
    color: Long,
    pricing: Pricing,
    storeColors: StoreColors,
    stringLoader: (DynamicText) -> String,
    buyTapped: (BuyButton) -> Unit,
    termsCheckboxChecked: ((Boolean?) -> Unit)?,
    termsLinkTapped: (() -> Unit)?,
    footerLinkTapped: () -> Unit,
) {
    // Stacks the pricing pieces vertically at full width. The 20 dp top padding adds to the 10 dp
    // spacer that Page places before this block.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 20.dp),
    ) {
        val strapLine = pricing.strapLine
        // The strap line is optional. When it is null, no text is drawn, but the 15 dp spacer
        // below still is.
        if (strapLine != null) {
            Text(
                text = buildAnnotatedString {
                    // Both spans sit in one annotated Text, so the highlighted part and the suffix
                    // wrap as a single paragraph. The highlight takes the page color in bold, and
                    // the suffix takes the subdued color.
                    withStyle(
                        style = SpanStyle(
                            color = Color(color),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    ) {
                        append(stringResource(id = strapLine.highlightedText))
                    }

                    withStyle(
                        style = SpanStyle(
                            color = Color(storeColors.subdued),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    ) {
                        // The leading space is the only separator between the two spans, because
                        // append joins them directly.
                        append(" ${stringResource(id = strapLine.suffixText)}")
                    }
                }
            )
        }

        Spacer(modifier = Modifier.height(15.dp))

        // With showButtonSpacer set, the buttons start 55 dp below the strap line (15 + 40)
        // instead of 15 dp.
        if (pricing.showButtonSpacer) {
            Spacer(modifier = Modifier.height(40.dp))
        }

        // Each button is followed by a 10 dp spacer, the last one included. The palette is mapped
        // here: placeholder draws the border of buttons without a color, and secondary is their
        // default fill.
        pricing.buttons.forEach { pricingButton ->
            PriceButton(
                pricingButton, stringLoader, buyTapped,
                termsCheckboxChecked, termsLinkTapped,
                placeholderColor = storeColors.placeholder,
                buyOneOffColor = storeColors.secondary,
                foregroundColor = storeColors.foreground,
                backgroundColor = storeColors.background,
            )

            Spacer(modifier = Modifier.height(10.dp))
        }

        val noButtonText = pricing.noButtonText
        // Shown in addition to any buttons, with 60 dp above and 10 dp below. subText and
        // description are each optional. description is a DynamicText, so it is resolved through
        // stringLoader rather than stringResource.
        if (noButtonText != null) {
            Spacer(modifier = Modifier.height(60.dp))

            Text(
                text = stringResource(id = noButtonText.text),
                style = TextStyle(
                    color = Color(storeColors.foreground),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )

            noButtonText.subText?.let { subText ->
                Spacer(modifier = Modifier.height(5.dp))

                Text(
                    text = stringResource(id = subText),
                    style = TextStyle(
                        color = Color(storeColors.foreground),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }

            noButtonText.description?.let { description ->
                Spacer(modifier = Modifier.height(5.dp))

                Text(
                    text = stringLoader.invoke(description),
                    style = TextStyle(
                        color = Color(storeColors.foreground),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                )
            }

            Spacer(modifier = Modifier.height(10.dp))
        }
        // This 5 dp gap is always drawn, whether or not any of the optional blocks above appeared.
        Spacer(modifier = Modifier.height(5.dp))

        val footerText = pricing.footerText
        if (footerText != null) {
            Text(
                text = stringResource(id = footerText),
                style = TextStyle(
                    color = Color(storeColors.subdued),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                ),
            )
        }

        val footerLink = pricing.footerLink
        if (footerLink != null) {
            // Destructuring goes by position, so footerLink's first three components must be the
            // label resource, the link text and the link color, in that order. The one color is
            // used for both texts.
            val (labelResId, linkText, linkColor) = footerLink
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = stringResource(id = labelResId),
                    style = TextStyle(
                        color = Color(linkColor),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )

                Spacer(modifier = Modifier.width(5.dp))

                // Only the link text carries the click handler; tapping the label beside it does
                // nothing.
                UnderlinedEmailText(
                    linkText,
                    TextStyle(
                        color = Color(linkColor),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    Modifier.clickable { footerLinkTapped() },
                )
            }
        }
    }
}

@Composable
internal fun PriceButton(
    pricingButton: PricingButton,
    stringLoader: (DynamicText) -> String,
    buyTapped: (BuyButton) -> Unit,
    termsCheckboxChecked: ((Boolean?) -> Unit)?,
    termsLinkTapped: (() -> Unit)?,
    @ColorInt placeholderColor: Int,
    @ColorInt buyOneOffColor: Int,
    @ColorInt foregroundColor: Int,
    @ColorInt backgroundColor: Int,
) {
    //We only show a border when the color is null.
    val buttonModifier = if (pricingButton.color != null) {
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    } else {
        Modifier
            .border(
                width = 1.dp,
                color = Color(placeholderColor),
                shape = RoundedCornerShape(4.dp)
            )
            .fillMaxWidth()
            .wrapContentHeight()
    }

    // Buttons without their own color fall back to buyOneOffColor. These are the same buttons that
    // receive the placeholder border above.
    @ColorInt val buttonColor = pricingButton.color ?: buyOneOffColor

    Column {
        // The checkbox row needs both a non-null callback and hasTermsCheckbox set on the button.
        // Either one alone is not enough.
        if (termsCheckboxChecked != null && pricingButton.hasTermsCheckbox) {
            ChinaPaymentAgreementCheckbox(
                pricingButton, termsCheckboxChecked,
                buttonColor, foregroundColor,
                backgroundColor, termsLinkTapped
            )
        }
        Column {
            // The tap reports this button's buyButton. A disabled button keeps its fill color at
            // half alpha. Zero elevation and zero contentPadding leave the inner Column's 15 dp
            // padding as the only inset.
            Button(
                onClick = { buyTapped(pricingButton.buyButton) },
                modifier = buttonModifier,
                enabled = pricingButton.enabled,
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(buttonColor),
                    disabledBackgroundColor = Color(buttonColor).copy(alpha = 0.5f)
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The inner column reuses buttonModifier, so the content fills the button's width
                // before the 15 dp padding is applied.
                Column(
                    modifier = buttonModifier
                        .wrapContentHeight()
                        .padding(15.dp),
                ) {
                    Text(
                        text = stringLoader.invoke(pricingButton.priceText),
                        style = TextStyle(
                            color = Color(pricingButton.textColor ?: foregroundColor),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )

                    // The sub text line is drawn only when priceSubText is present, so a button
                    // can show a single price line.
                    if (pricingButton.priceSubText != null) {
                        Text(
                            text = stringLoader.invoke(pricingButton.priceSubText),
                            style = TextStyle(
                                color = Color(pricingButton.textColor ?: foregroundColor),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                            ),
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun ChinaPaymentAgreementCheckbox(
    pricingButton: PricingButton,
    termsCheckboxChecked: (Boolean?) -> Unit,
    @ColorInt buttonColor: Int, @ColorInt foregroundColor: Int,
    @ColorInt backgroundColor: Int, termsLinkTapped: (() -> Unit)?
) {
    // FlowRow lets the label and the terms link wrap onto a new line when the width is tight. The
    // 15 dp bottom padding separates the row from the button below it.
    FlowRow(
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth()
            .padding(bottom = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Turning off minimum interactive enforcement stops the Checkbox from being padded out to
        // the minimum touch-target size, so it sits tight against the text beside it.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // The checked state mirrors pricingButton.enabled, so the box is ticked exactly when
            // the buy button is enabled. The caller changes that state through
            // termsCheckboxChecked.
            Checkbox(
                checked = pricingButton.enabled,
                onCheckedChange = { termsCheckboxChecked.invoke(it) },
                modifier = Modifier.padding(0.dp),
                colors = CheckboxDefaults.colors(
                    checkedColor = Color(foregroundColor),
                    uncheckedColor = Color(foregroundColor),
                    checkmarkColor = Color(backgroundColor)
                )
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // Tapping the label reports null instead of a boolean. The receiver can therefore tell a
        // label tap (null) from a tap on the box itself (true or false).
        Text(
            text = stringResource(R.string.agree_terms_buy_button),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .clickable { termsCheckboxChecked.invoke(null) },
            color = Color(foregroundColor),
            fontSize = 15.sp,
        )
        Spacer(modifier = Modifier.width(5.dp))
        // The terms link takes the button's color so it stands out from the label. When
        // termsLinkTapped is null, the tap does nothing.
        Text(
            text = stringResource(R.string.agree_terms_buy_button_terms),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .clickable { termsLinkTapped?.invoke() },
            color = Color(buttonColor),
            fontSize = 15.sp,
        )
    }
}

/**
 * Draws an 18 dp wide icon column followed by the title, 10 dp apart. ContentScale.None draws the
 * icon at its own size. contentDescription is null, so accessibility services skip the icon. The
 * bold flag switches only the font weight.
 */
@Composable
internal fun BulletPointItem(bulletPoint: BulletPoint, storeColors: StoreColors) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(
            space = 10.dp, alignment = Alignment.Start
        ),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = bulletPoint.icon),
            contentDescription = null,
            modifier = Modifier.width(18.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(Color(storeColors.foreground))
        )

        Text(
            text = stringResource(id = bulletPoint.title),
            style = TextStyle(
                color = Color(storeColors.foreground),
                fontSize = 14.sp,
                fontWeight = if (bulletPoint.bold) FontWeight.Bold else FontWeight.Normal,
            ),
        )
    }
}

/**
 * Draws a tappable icon and label row. clickable comes after padding in the chain, so the 10 dp
 * vertical padding lies outside the tappable area. The icon is tinted with the foreground color,
 * and the label uses the buy color.
 */
@Composable
fun FooterButton(
    storeColors: StoreColors,
    @DrawableRes iconResId: Int,
    @StringRes textResId: Int,
    uiEvent: () -> Unit,
) {
    Row(
        modifier = Modifier
            .wrapContentSize()
            .padding(top = 10.dp, bottom = 10.dp)
            .clickable { uiEvent() },
        horizontalArrangement = Arrangement.spacedBy(
            space = 8.dp,
            alignment = Alignment.Start,
        ),
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.width(20.dp),
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(Color(storeColors.foreground)),
        )
        Text(
            text = stringResource(id = textResId),
            style = TextStyle(
                color = Color(storeColors.buy),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
            ),
        )
    }
}

/**
 * Returns the light StoreColors set when lightTheme is true and the dark set otherwise. The result
 * is the StoreColors the composables above take as a parameter.
 */
fun composeStoreColors(lightTheme: Boolean): StoreColors {
    return if (lightTheme) {
        storeColorsLight()
    } else {
        storeColorsDark()
    }
}
