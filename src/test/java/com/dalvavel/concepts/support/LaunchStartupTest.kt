package com.dalvavel.concepts.support

import com.dalvavel.concepts.di.StartupModule
import com.dalvavel.concepts.prefs.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The mandatory terms gate (job 2), built the way StartupModule builds it over the user's
 * preferences. The listener answers the dialogs as a user would and records what was called.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchStartupTest {
    private val prefs = SharedPrefs(RuntimeEnvironment.getApplication())

    private class User(val accept: Boolean, val continueAfterDecline: Boolean) : LaunchStartup.ResumeActionListener {
        val calls = mutableListOf<String>()
        override fun onShowFullscreenPrivacy() { calls += "privacy" }
        override fun onShowFullscreenTerms() { calls += "terms" }
        override fun onShowConfirmDeclineTermsAndPrivacy(result: (confirmDecline: Boolean) -> Unit) {
            calls += "confirmDecline"
            result(continueAfterDecline)
        }
        override fun onShowMandatoryTermsAndPrivacy(result: (accepted: Boolean) -> Unit) {
            calls += "mandatoryTerms"
            result(accept)
        }
        override fun onForceAppExit() { calls += "exit" }
        override fun onAccepted() { calls += "accepted" }
    }

    @Test
    fun acceptingOnFirstLaunchOpensTheAppAndIsRemembered() {
        val firstLaunch = User(accept = true, continueAfterDecline = false)
        StartupModule().provideLaunchStartup(prefs).appResumed(firstLaunch)
        assertEquals(listOf("mandatoryTerms", "accepted"), firstLaunch.calls)

        val nextLaunch = User(accept = false, continueAfterDecline = false)
        StartupModule().provideLaunchStartup(prefs).appResumed(nextLaunch)
        assertEquals(listOf("accepted"), nextLaunch.calls)
    }

    @Test
    fun decliningTwiceClosesTheAppAndAsksAgainNextTime() {
        val user = User(accept = false, continueAfterDecline = false)
        StartupModule().provideLaunchStartup(prefs).appResumed(user)
        assertEquals(listOf("mandatoryTerms", "confirmDecline", "exit"), user.calls)

        val nextLaunch = User(accept = true, continueAfterDecline = false)
        StartupModule().provideLaunchStartup(prefs).appResumed(nextLaunch)
        assertEquals(listOf("mandatoryTerms", "accepted"), nextLaunch.calls)
    }
}
