package com.dalvavel.concepts.common.compose

import androidx.annotation.StringRes

/**
 * A banner's message and the part of it that acts as a link; null for none.
 */
data class BannerText(
    @StringRes val text: Int? = null,
    @StringRes val actionText: Int? = null,
)
