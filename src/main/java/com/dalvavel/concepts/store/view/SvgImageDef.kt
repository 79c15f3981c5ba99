/*
 * Pairs a drawable resource id with an integer rotation angle.
 */
package com.dalvavel.concepts.store.view

import androidx.annotation.DrawableRes

data class SvgImageDef (
    @DrawableRes val resId: Int,
    val angle : Int
)
