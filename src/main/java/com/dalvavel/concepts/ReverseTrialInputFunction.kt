/*
 * Bundles the three reverse trial states into one analytics input state.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.reversetrial.ReverseTrial
import com.dalvavel.concepts.reversetrial.ReverseTrialAnalytics
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function4

/**
 * Implements, as a plain Function4 with a trailing Continuation, the form a three-argument suspend
 * function takes on the JVM. It never suspends and returns the new InputState at once.
 */
internal class ReverseTrialInputFunction : Function4<ReverseTrial.State, ReverseTrialStartViewModel.State, ReverseTrialEndViewModel.State, Continuation<in ReverseTrialAnalytics.InputState>, Any> {
    override fun invoke(
        reverseTrialState: ReverseTrial.State,
        startState: ReverseTrialStartViewModel.State,
        endState: ReverseTrialEndViewModel.State,
        continuation: Continuation<in ReverseTrialAnalytics.InputState>
    ) = ReverseTrialAnalytics.InputState(reverseTrialState, startState, endState)
}
