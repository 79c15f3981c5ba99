/*
 * Watches a stream of combined reverse trial and screen states and turns changes in it into debug
 * log lines, and has a helper that sends an event with a string parameter map to Analytics.
 * Calling start cancels the jobs from an earlier call, resets the notification flag, then launches
 * collectors in the given scope for active trial changes, start screen and promo id changes, and
 * end screen dismissals. Each collector subscribes to the same input flow on its own. Transitions
 * are tracked with a private pairwise operator built on scan.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.extensions.lowercaseFirstLetter
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Analytics for [ReverseTrialStartViewModel] and [ReverseTrialEndViewModel]. Converts between the
 * view model states of different types and analytics events.
 */
class ReverseTrialAnalytics(private val analytics: Analytics) {

    /**
     * Job handles are kept so that a later start call can cancel the collectors of the earlier
     * one.
     */
    private var startAnalyticsJob: Job? = null
    private var endAnalyticsJob: Job? = null
    private var proAnalyticsJob: Job? = null

    /**
     * Reset to false on each start call.
     */
    private var notificationsToggled = false

    fun start(scope: CoroutineScope, stateFlow: Flow<InputState>) {
        // Cancelling first means repeated start calls do not leave earlier collectors running and
        // logging twice.
        startAnalyticsJob?.cancel()
        endAnalyticsJob?.cancel()
        proAnalyticsJob?.cancel()

        notificationsToggled = false

        // Collect analytics for the start promo screen.
        collectStartScreen(scope, stateFlow)

        // Collect analytics for the end promo screen.
        collectEndScreen(scope, stateFlow)

        // Collect ProState analytics
        collectProState(scope, stateFlow)
    }

    private fun collectProState(scope: CoroutineScope, stateFlow: Flow<InputState>) {
        proAnalyticsJob = scope.launchWithStackTrace {
            // Non-active states are dropped before distinctUntilChanged, so going from Active A to
            // Expired and back to Active A logs nothing new. The scan seed makes the first output
            // (null, null), and then (null, A) follows.
            stateFlow
                .mapNotNull { it.activeReverseTrial }
                .distinctUntilChanged()
                .pairwise()
                .collect { (previous, current) ->
                    Timber.d("reverse trial pro state: $previous -> $current")
                }
        }
    }

    /**
     * Collect state for the start screen in two child jobs of the start analytics job.
     */
    private fun collectStartScreen(scope: CoroutineScope, stateFlow: Flow<InputState>) {
        // This plain launch is the parent of the two inner launches, so cancelling
        // startAnalyticsJob also stops both of them.
        startAnalyticsJob = scope.launch {
            // Changes of the start screen state.
            launchWithStackTrace {
                // Null start states are kept here, so a screen appearing or disappearing is
                // logged. For example, the output could be (null, null) from the seed, then (null,
                // S), then (S, null).
                stateFlow
                    .map {
                        it.startViewModel
                    }
                    .distinctUntilChanged()
                    .pairwise()
                    .collect { (previous, current) ->
                        Timber.d("reverse trial start screen: $previous -> $current")
                    }
            }

            // Changes of the reverse trial promo id.
            launchWithStackTrace {
                // distinctUntilChanged keeps nulls, so a change from a promo id to no Active or
                // Expired trial logs "null".
                stateFlow
                    .map {
                        it.reverseTrialPromoId
                    }
                    .distinctUntilChanged()
                    .collect { promoId ->
                        Timber.d("reverse trial promo: $promoId")
                    }
            }
        }
    }

    /**
     * Collect state for the end screen and pass on the states where it was dismissed.
     */
    private fun collectEndScreen(scope: CoroutineScope, stateFlow: Flow<InputState>) {
        endAnalyticsJob = scope.launchWithStackTrace {
            // A state passes only when it has both a promo id and an end view model. There is no
            // distinctUntilChanged here, so each upstream emission with dismissed true is logged
            // again, even if nothing changed.
            stateFlow
                .mapNotNull { state ->
                    val promoId = state.reverseTrialPromoId
                    val endViewModel = state.endViewModel
                    if (promoId != null && endViewModel != null) promoId to endViewModel else null
                }
                .map { (promoId, state) ->
                    Triple(state.slot, state.dismissed, promoId)
                }
                .filter { (_, dismissed, _) ->
                    dismissed
                }
                .collect { (slot, _, promoId) ->
                    Timber.d("reverse trial end screen dismissed: $slot $promoId")
                }
        }
    }

    /**
     * Puts id first, then the slot enum name with its first letter lowercased when a slot is
     * given, then the extras. An extra keyed "id" or "slot" replaces the earlier entry, because a
     * map put overwrites the existing value.
     */
    private fun logAnalytics(
        event: AnalyticsEvent,
        slot: InterstitialViewModel.Slot?,
        id: String,
        extra: Map<String, String>? = null
    ) {
        val params = buildMap<String, String> {
            put(key = "id", value = id)
            slot?.let {
                put(key = "slot", value = slot.name.lowercaseFirstLetter())
            }
            extra?.forEach { (key, value) ->
                put(key, value)
            }
        }

        Timber.d("logAnalytics: $event $params")

        analytics.logEvent(
            event,
            params
        )
    }

    /** Emits each value paired with the one before it, starting from a pair of nulls. */
    private fun <T> Flow<T>.pairwise(): Flow<Pair<T?, T?>> =
        scan(Pair<T?, T?>(null, null)) { (_, secondLatest), value ->
            Pair(secondLatest, value)
        }

    /**
     * This is the snapshot the collectors read. The derived properties below are recomputed from
     * reverseTrial on every access.
     */
    data class InputState(
        val reverseTrial: ReverseTrial.State,
        val startViewModel: ReverseTrialStartViewModel.State?,
        val endViewModel: ReverseTrialEndViewModel.State?,
    ) {
        val activeReverseTrial: ReverseTrial.State.Active?
            get() = reverseTrial as? ReverseTrial.State.Active

        val reverseTrialPromoId: String?
            get() {
                // The promo id is taken from an Active or Expired trial, and any other state gives
                // null, which keeps that state out of the end screen collector.
                return (reverseTrial as? ReverseTrial.State.Active)?.promoId
                    ?: (reverseTrial as? ReverseTrial.State.Expired)?.promoId
            }
    }
}
