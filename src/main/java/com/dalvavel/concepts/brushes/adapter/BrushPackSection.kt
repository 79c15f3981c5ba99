/*
 * Pairs a string resource with a subscribe flag and exposes the resource again as id.
 */
package com.dalvavel.concepts.brushes.adapter

import androidx.annotation.StringRes

data class BrushPackSection(@StringRes val stringId: Int, val showSubscribe: Boolean) {
    val id = stringId
}
