/*
 * Uses chosen as UserQuestionnaire's single primaryUse and its optional secondaryUses set,
 * numbered 0 to 12 in order.
 */
package com.dalvavel.concepts.core.Cloud

enum class UserQuestionnaireUse(val value: Int)
{
    Architecture(0),
    GraphicDesign(1),
    IndustrialDesign(2),
    Engineering(3),
    Storyboarding(4),
    Notetaking(5),
    ProjectPlanning(6),
    Art(7),
    Fashion(8),
    Illustration(9),
    Teaching(10),
    UiUx(11),
    Presentation(12)
}
