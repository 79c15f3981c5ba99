/*
 * Choices for UserQuestionnaire.primaryActivity, numbered from 1, whereas the sibling
 * questionnaire enums start at 0.
 */
package com.dalvavel.concepts.core.Cloud

enum class UserQuestionnaireActivity(val value: Int)
{
    SketchingIdeas(1),
    TechnicalDrawing(2),
    Presenting(3),
    Notetaking(4),
    DocumentMarkup(5),
    ArtIllustration(6),
    Other(7)
}
