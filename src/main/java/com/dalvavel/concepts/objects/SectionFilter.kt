/*
 * Lists the section filters, each carrying the string resource used as its label.
 */
package com.dalvavel.concepts.objects

import androidx.annotation.StringRes

enum class SectionFilter(@StringRes val stringResId: Int) {
  MyPacks(R.string.objects_my_packs),
  Market(R.string.objects_market),
  Images(R.string.objects_images),
  Favorites(R.string.objects_favorites),
}
