/*
 * Builds an engine account state from properties, questionnaire and cloud state, passing them to
 * the constructor in a different order.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.CloudState
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire

internal suspend fun engineAccountState(
  properties: CloudAccountProperties,
  questionnaire: UserQuestionnaire,
  cloudState: CloudState
): EngineAccountState = EngineAccountState(properties, cloudState, questionnaire)
