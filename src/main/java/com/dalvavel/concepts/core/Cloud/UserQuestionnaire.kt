/*
 * Holds questionnaire answers: the application set and primary use are required, while secondary
 * uses and primary activity default to null.
 */
package com.dalvavel.concepts.core.Cloud

import java.util.EnumSet

data class UserQuestionnaire(val applications: EnumSet<UserQuestionnaireApplication>,
                             val primaryUse: UserQuestionnaireUse,
                             val secondaryUses: EnumSet<UserQuestionnaireUse>? = null,
                             val primaryActivity: UserQuestionnaireActivity? = null)
{
}
