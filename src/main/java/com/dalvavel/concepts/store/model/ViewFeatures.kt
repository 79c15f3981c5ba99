/*
 * Pairs a string resource label with a flag for showing a comparison view.
 */
package com.dalvavel.concepts.store.model

import androidx.annotation.StringRes

data class ViewFeatures(
    @StringRes val labelStringResId: Int,
    val viewComparison: Boolean
)
