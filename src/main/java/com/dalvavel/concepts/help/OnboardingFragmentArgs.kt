/*
 * Carries the two required integer arguments of the onboarding destination and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "helpType" and "windowBackground". The
 * writers and the readers must use the same key strings. Both readers throw
 * IllegalArgumentException when a key is absent, so neither argument has a default.
 */
package com.dalvavel.concepts.help

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for launching the onboarding.
 */
data class OnboardingFragmentArgs(
    val helpType: Int,
    @DrawableRes val windowBackground: Int
) : NavArgs {
    /**
     * Writes both values unconditionally, so a Bundle made here always passes the presence checks
     * in fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("helpType", this.helpType)
        result.putInt("windowBackground", this.windowBackground)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("helpType", this.helpType)
        result.set("windowBackground", this.windowBackground)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingFragmentArgs {
            // Sets the class loader to this class's own before any value is read from the bundle.
            bundle.classLoader = OnboardingFragmentArgs::class.java.classLoader
            val __helpType: Int
            // The key is checked first because getInt returns 0 for a missing key, and that 0
            // would hide an absent argument.
            if (bundle.containsKey("helpType")) {
                __helpType = bundle.getInt("helpType")
            } else {
                throw IllegalArgumentException("Required argument \"helpType\" is missing and does not have an android:defaultValue")
            }
            val __windowBackground : Int
            if (bundle.containsKey("windowBackground")) {
                __windowBackground = bundle.getInt("windowBackground")
            } else {
                throw IllegalArgumentException("Required argument \"windowBackground\" is missing and does not have an android:defaultValue")
            }
            return OnboardingFragmentArgs(__helpType, __windowBackground)
        }

        /**
         * Unlike a Bundle, the handle stores boxed values, so a present key can still map to null;
         * null is rejected with a message separate from the one for a missing key.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OnboardingFragmentArgs {
            val __helpType : Int?
            if (savedStateHandle.contains("helpType")) {
                __helpType = savedStateHandle["helpType"]
                if (__helpType == null) {
                    throw IllegalArgumentException("Argument \"helpType\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"helpType\" is missing and does not have an android:defaultValue")
            }
            val __windowBackground : Int?
            if (savedStateHandle.contains("windowBackground")) {
                __windowBackground = savedStateHandle["windowBackground"]
                if (__windowBackground == null) {
                    throw IllegalArgumentException("Argument \"windowBackground\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"windowBackground\" is missing and does not have an android:defaultValue")
            }
            return OnboardingFragmentArgs(__helpType, __windowBackground)
        }
    }
}
