/*
 * Groups buttons with optional strap line, text and footer content.
 */
package com.dalvavel.concepts.store.model

import androidx.annotation.StringRes

/**
 * showButtonSpacer defaults to true only for exactly one button; two buttons give false.
 */
data class Pricing(
    val strapLine: PricingStrapLine?,
    val buttons: List<PricingButton>,
    val noButtonText: NoButtonText?,
    @StringRes val footerText: Int? = null,
    val footerLink: FooterLink? = null,
    val showButtonSpacer: Boolean = buttons.size == 1
)
