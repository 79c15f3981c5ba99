/*
 * Lifecycle helpers: a periodic usage counter and a fragment shortcut to the view-based error
 * message.
 */
package com.dalvavel.concepts.utility

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.dalvavel.concepts.prefs.UserPreferences

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun LifecycleOwner.tickUsage(userPrefs: UserPreferences, seconds: Int = 20) {
    while (lifecycleScope.isActive) {
        // The delay comes first, so time is credited only after each full interval (20 seconds by
        // default). The loop ends once lifecycleScope stops being active.
        delay(seconds * 1000L)
        userPrefs.incrementTimeUsed(seconds)
    }
}

fun Fragment.showErrorNoBrowser() {
    // Does nothing when the fragment has no view.
    view?.rootView?.showErrorNoBrowser()
}
