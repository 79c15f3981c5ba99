/*
 * Describes one guide page: its navigation button, backdrop, content layout and page kind.
 */
package com.dalvavel.concepts.help

data class OnboardingScreen(
    val navButtonType: NavButtonType,
    val backgroundType: OnboardingBackground,
    val layoutResId: Int,
    val pageType: PageType
)
