/*
 * Kinds of navigation button a guide page can show, each tied to the drawable it displays.
 */
package com.dalvavel.concepts.help

import androidx.annotation.DrawableRes
import com.dalvavel.concepts.R

enum class NavButtonType(@DrawableRes val imageResId: Int) {
    Skip(imageResId = R.drawable.ic_onboarding_skip),
    Close(imageResId = R.drawable.ic_baseline_close_dark),
}
