package com.dalvavel.concepts.store.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * A [FooterLink] represents a UI data model for a footer link.
 */
data class FooterLink(
    @StringRes val text: Int,
    val email: String,
    @ColorRes val color: Int,
)
