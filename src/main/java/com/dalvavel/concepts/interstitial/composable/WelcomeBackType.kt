/*
 * Each welcome-back variant maps to a pair of string resource ids, one for the title and one for
 * the details, which WelcomeBackComposable resolves for display.
 */
package com.dalvavel.concepts.interstitial.composable

import com.dalvavel.concepts.interstitial.R

@Suppress("MemberVisibilityCanBePrivate")
enum class WelcomeBackType(val title: Int, val details: Int) {
    Normal(R.string.welcomeback_title, R.string.welcomeback_details),
    Teams(R.string.welcomeback_teams_title, R.string.welcomeback_teams_details),
    Education(R.string.welcomeback_education_title, R.string.welcomeback_education_details);
}
