/*
 * Values for the required UserQuestionnaire.applications set, numbered 0 to 2.
 */
package com.dalvavel.concepts.core.Cloud

enum class UserQuestionnaireApplication(val value: Int)
{
    Work(0),
    Personal(1),
    School(2)
}
