/*
 * Combines an optional reverse trial with a reengagement-day count to decide whether any trial is
 * running and whether a store trial must be blocked. Both checks count positive reengagement days
 * as a trial, and subscriber and edu flags are passed through to the reverse trial. Without a
 * reverse trial, its side reads as inactive and the setters do nothing.
 */
package com.dalvavel.concepts.interstitial.model

import com.dalvavel.concepts.reversetrial.ReverseTrial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class Trials constructor(
    private val reverseTrial: ReverseTrial?,
    private val reengagementDays: StateFlow<Int?>
) {

    /**
     * Emits again whenever either source changes. Null days count as zero, so 3 days yields true
     * even when the reverse trial has not started.
     */
    val active: Flow<Boolean> = combine(
        reverseTrial?.active?.map { it is ReverseTrial.State.Active } ?: flowOf(false),
        reengagementDays
    ) { trialActive: Boolean, reengagementDays: Int? ->
        trialActive || (reengagementDays ?: 0) > 0
    }

    /**
     * Passes the reverse trial's state flow through unchanged; null when there is no reverse
     * trial.
     */
    val trialRemainingDays: StateFlow<ReverseTrial.State>? = reverseTrial?.active

    /**
     * Days left in the reverse trial while it is active; null when there is no reverse trial.
     */
    val remainingDaysFlow: Flow<Int?>? = reverseTrial?.remainingDaysFlow

    fun setSubscriber(isSubscriber: Boolean) {
        reverseTrial?.setSubscriber(isSubscriber)
    }

    fun setEduUser(isEduUser: Boolean) {
        reverseTrial?.setEduUser(isEduUser)
    }

    /**
     * Reads current values once rather than collecting flows. Any started trial state, including
     * expired or denied, blocks the store trial; not started or absent allows it unless
     * reengagement days are positive.
     */
    fun disallowStoreTrial(): Boolean {
        return (reengagementDays.value ?: 0) > 0 ||
            when (reverseTrial?.active?.value) {
                is ReverseTrial.State.Active -> true
                is ReverseTrial.State.Expired -> true
                ReverseTrial.State.Denied -> true
                ReverseTrial.State.NotStarted -> false
                null -> false
            }
    }

}
