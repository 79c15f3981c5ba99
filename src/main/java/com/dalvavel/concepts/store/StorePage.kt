/*
 * Names the store's three sections, each carrying the string resource id for its label.
 */
package com.dalvavel.concepts.store

import androidx.annotation.StringRes

import com.dalvavel.concepts.R

enum class StorePage(@StringRes val stringResId: Int) {
    Subscriptions(R.string.store_section_subscriptions),
    OneTimes(R.string.store_section_onetimes),
    Free(R.string.store_section_free)
}
