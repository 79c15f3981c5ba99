package com.dalvavel.concepts.interstitial.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.compose.ConceptsTextButton
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.store.compose.PriceButton
import com.dalvavel.concepts.store.model.DynamicText
import com.dalvavel.concepts.store.model.PricingButton
import com.dalvavel.concepts.view.extensions.StoreColors

@Composable
fun MiniStoreEssentialsContent(
    pricingButton: PricingButton,
    colors: StoreColors,
    stringLoader: (DynamicText) -> String,
    essentialsTapped: () -> Unit,
    termsCheckboxChecked: ((Boolean?) -> Unit)?,
    termsLinkTapped: (() -> Unit)?,
    noThanksTapped: () -> Unit,
    termsOfServiceTapped: () -> Unit,
    privacyPolicyTapped: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            PriceButton(
                pricingButton = pricingButton,
                stringLoader = stringLoader,
                buyTapped = { essentialsTapped() },
                termsCheckboxChecked = { termsCheckboxChecked?.invoke(it) },
                termsLinkTapped = { termsLinkTapped?.invoke() },
                placeholderColor = colors.placeholder,
                buyOneOffColor = colors.buy,
                foregroundColor = colors.foreground,
                backgroundColor = colors.background
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Box(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ConceptsTextButton(
                onClick = { noThanksTapped() },
                text = R.string.no_thanks_use_free,
                color = colors.buy,
                fontSize = 16f.sp,
                modifier = Modifier.padding(16.dp),
                textAlign = TextAlign.Start
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            modifier = modifier,
            text = stringResource(R.string.reminder_essentials_name_smallprint),
            style = TextStyle(
                color = Color(colors.subdued),
                fontSize = 12.sp
            )
        )

        Spacer(modifier = Modifier.height(20.dp))

        Row(
            modifier = modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ConceptsTextButton(
                onClick = { termsOfServiceTapped() },
                text = R.string.terms_of_service,
                color = colors.buy,
                fontSize = 12f.sp
            )

            Spacer(modifier = Modifier.width(16.dp))

            ConceptsTextButton(
                onClick = { privacyPolicyTapped() },
                text = R.string.privacy_policy,
                color = colors.buy,
                fontSize = 12f.sp
            )
        }

        Spacer(modifier = Modifier.height(32.dp))
    }
}
