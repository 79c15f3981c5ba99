/*
 * Builds the NavDirections for the two actions: the gallery action carries no arguments, while
 * onboarding wraps two ints that are written into a Bundle. The private constructor leaves only
 * the companion factories as entry points.
 */
package com.dalvavel.concepts

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class StartFragmentDirections private constructor() {
    private data class ActionOpenOnboarding(
        val helpType: Int,
        val windowBackground: Int
    ) : NavDirections {
        override val actionId = R.id.action_openOnboarding

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on each read of arguments.
                val result = Bundle()
                result.putInt("helpType", this.helpType)
                result.putInt("windowBackground", this.windowBackground)
                return result
            }
    }

    companion object {
        fun actionOpenGallery(): NavDirections = ActionOnlyNavDirections(R.id.action_openGallery)

        fun actionOpenOnboarding(
            helpType: Int,
            windowBackground: Int
        ): NavDirections =
            ActionOpenOnboarding(helpType, windowBackground)
    }
}
