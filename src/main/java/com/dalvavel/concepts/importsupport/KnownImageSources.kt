/*
 * Pairs each known image source with its logo drawable and label string resources.
 */
package com.dalvavel.concepts.importsupport

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

enum class KnownImageSources(@DrawableRes val logoResId: Int, @StringRes val imageSourceLabel: Int){
  Pexels(R.drawable.logo_pexels, R.string.pexels_link_label)
}
