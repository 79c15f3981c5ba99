/*
 * Builds an EngineAccountState from one properties value, one questionnaire and one cloud state.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.CloudState
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire

internal suspend fun combineEngineState(
  flow1: CloudAccountProperties,
  flow2: UserQuestionnaire,
  flow3: CloudState,
): EngineAccountState {
  // Arguments are reordered: flow3, the CloudState, goes second, and flow2, the questionnaire,
  // goes third.
  return EngineAccountState(flow1, flow3, flow2)
}
