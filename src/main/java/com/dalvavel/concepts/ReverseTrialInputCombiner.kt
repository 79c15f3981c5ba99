/*
 * Packs the reverse-trial state and the optional start and end screen states into one analytics
 * input value.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.reversetrial.ReverseTrial
import com.dalvavel.concepts.reversetrial.ReverseTrialAnalytics
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel

class ReverseTrialInputCombiner {
    /**
     * Invoked like a function; null start or end states pass through as null, without checks.
     */
    operator fun invoke(
        rt: ReverseTrial.State,
        start: ReverseTrialStartViewModel.State?,
        end: ReverseTrialEndViewModel.State?,
    ): ReverseTrialAnalytics.InputState = ReverseTrialAnalytics.InputState(
        rt,
        start,
        end,
    )
}
