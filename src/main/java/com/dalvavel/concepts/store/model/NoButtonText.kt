/*
 * Required string resource with optional subtext and description, both null by default.
 */
package com.dalvavel.concepts.store.model

import androidx.annotation.StringRes

data class NoButtonText(
    @StringRes val text: Int,
    @StringRes val subText: Int? = null,
    val description: DynamicText? = null,
)
