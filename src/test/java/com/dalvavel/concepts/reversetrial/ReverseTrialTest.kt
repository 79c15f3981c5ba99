/*
 * Checks ReverseTrial against an in-memory map that stands for its stored preferences, with a
 * clock the test moves forward. Every instance built by reverseTrial reads the same map, so a
 * second instance acts like a restart that finds the stored start. prefs.clear() resets the store
 * between cases.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.model.Trials
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The reverse trial with the preferences TrialsModule gives it, kept here in a map. */
class ReverseTrialTest {

    /**
     * Shared by every trial built in a test; the keys are used as they stand.
     */
    private val prefs = mutableMapOf<String, Any>()
    /**
     * A fixed start time, so the day arithmetic below gives exact results.
     */
    private var now = Date(1_750_000_000_000L)

    /**
     * getStart falls back to 0 and 0 when nothing is stored; setStart writes the time and the
     * version together.
     */
    private fun reverseTrial(cleanInstall: Boolean) = ReverseTrial(
        dateNow = { now },
        isCleanInstall = cleanInstall,
        getStart = { (prefs["v90ioknwfmlsdknf"] as Long? ?: 0L) to (prefs["gibuv04ioknflsdkv"] as Int? ?: 0) },
        setStart = { time, version -> prefs["v90ioknwfmlsdknf"] = time; prefs["gibuv04ioknflsdkv"] = version },
        isExcludedUser = { prefs["fi8y89oijk3fncsdv"] == true },
        excludeUser = { prefs["fi8y89oijk3fncsdv"] = true },
    )

    /**
     * Days to milliseconds, e.g. days(7) is 604,800,000.
     */
    private fun days(n: Long) = TimeUnit.DAYS.toMillis(n)

    @Test
    fun aCleanInstallGetsEightDaysOfTrialThenItExpires() {
        val trial = reverseTrial(cleanInstall = true)
        val trials = Trials(trial, MutableStateFlow(null))
        assertTrue(trial.isActive)
        assertTrue(trials.disallowStoreTrial())

        // Seven days and one second after the start, the trial is still active.
        now = Date(now.time + days(7) + 1000)
        // refreshState is called after each move of the clock, so the state is recomputed against
        // the new time.
        trial.refreshState()
        assertTrue(trial.isActive)

        // At eight days and one second the trial has expired, so its end lies between these two
        // checks.
        now = Date(now.time + days(1))
        trial.refreshState()
        assertTrue(trial.isExpired)
        // A restart keeps the stored start, so the trial does not begin again.
        assertTrue(reverseTrial(cleanInstall = true).isExpired)
    }

    @Test
    fun upgradersBuyersAndPayingSubscribersAreDenied() {
        // A trial that is not a clean install, starting from an empty map, is denied from the
        // start.
        assertEquals(ReverseTrial.State.Denied, reverseTrial(cleanInstall = false).active.value)

        prefs.clear()
        val trial = reverseTrial(cleanInstall = true)
        trial.setHasOneOffPurchase(true)
        assertEquals(ReverseTrial.State.Denied, trial.active.value)
        // A new instance over the same map is not active either, so the denial outlasts the
        // instance that reported the purchase.
        assertFalse(reverseTrial(cleanInstall = true).isActive)

        prefs.clear()
        val subscribed = reverseTrial(cleanInstall = true)
        subscribed.setSubscriber(true)
        assertEquals(ReverseTrial.State.Denied, subscribed.active.value)
    }
}
