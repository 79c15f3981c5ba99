/*
 * Turns questionnaire answer values into the Android string and drawable resource ids used to show
 * them. It also picks the account back-button ripple drawable for a light or dark background. Each
 * mapping is a pure lookup with no shared state, so the functions can be called in any order.
 */
package com.dalvavel.concepts.accounts.view

import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.dalvavel.concepts.accounts.R
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireActivity
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireUse

/**
 * Passing true selects the light ripple and false the dark one. The drawable is loaded through the
 * view's own context, and the !! turns a null result from getDrawable into a NullPointerException
 * at the call site.
 */
internal fun View.buttonBackground(lightColor: Boolean): Drawable =
        context.getDrawable(
                if (lightColor) R.drawable.account_back_button_ripple_light
                else R.drawable.account_back_button_ripple_dark
        )!!

/**
 * The when has no else branch, so it compiles only while it names every application value. Adding
 * a value to UserQuestionnaireApplication therefore forces a new label here and a new icon in
 * iconResId below.
 */
@StringRes
internal fun UserQuestionnaireApplication.stringResId(): Int = when (this) {
    UserQuestionnaireApplication.Work -> R.string.questionnaire_purpose_work
    UserQuestionnaireApplication.Personal -> R.string.questionnaire_purpose_personal
    UserQuestionnaireApplication.School -> R.string.questionnaire_purpose_school
}

/**
 * Pairs with stringResId above: every application value has both a label and an icon, and the two
 * mappings must stay in step.
 */
@DrawableRes
internal fun UserQuestionnaireApplication.iconResId(): Int = when (this) {
    UserQuestionnaireApplication.Work -> R.drawable.questionnaire_purpose_work
    UserQuestionnaireApplication.Personal -> R.drawable.questionnaire_purpose_personal
    UserQuestionnaireApplication.School -> R.drawable.questionnaire_purpose_school
}

/**
 * Uses get a label only, with no icon mapping. Notetaking here maps to interest_notetaking, a
 * different string from the Notetaking activity below, because the two are separate types.
 */
@StringRes
internal fun UserQuestionnaireUse.stringResId(): Int = when (this) {
    UserQuestionnaireUse.Architecture -> R.string.interest_architecture
    UserQuestionnaireUse.Art -> R.string.interest_art
    UserQuestionnaireUse.Engineering -> R.string.interest_engineering
    UserQuestionnaireUse.Fashion -> R.string.interest_fashion
    UserQuestionnaireUse.GraphicDesign -> R.string.interest_graphicdesign
    UserQuestionnaireUse.Illustration -> R.string.interest_illustration
    UserQuestionnaireUse.IndustrialDesign -> R.string.interest_industrialdesign
    UserQuestionnaireUse.Notetaking -> R.string.interest_notetaking
    UserQuestionnaireUse.Presentation -> R.string.interest_presentation
    UserQuestionnaireUse.ProjectPlanning -> R.string.interest_projectplanning
    UserQuestionnaireUse.Storyboarding -> R.string.interest_storyboarding
    UserQuestionnaireUse.Teaching -> R.string.interest_teaching
    UserQuestionnaireUse.UiUx -> R.string.interest_uiux
}

/**
 * Every activity value needs a branch here and a matching one in iconResId. Other is mapped like
 * any other value, not as a fallback.
 */
@StringRes
internal fun UserQuestionnaireActivity.stringResId(): Int = when (this) {
    UserQuestionnaireActivity.SketchingIdeas -> R.string.questionnaire_activity_sketchingideas
    UserQuestionnaireActivity.TechnicalDrawing -> R.string.questionnaire_activity_technicaldrawing
    UserQuestionnaireActivity.Presenting -> R.string.questionnaire_activity_presenting
    UserQuestionnaireActivity.Notetaking -> R.string.questionnaire_activity_notetaking
    UserQuestionnaireActivity.DocumentMarkup -> R.string.questionnaire_activity_documentmarkup
    UserQuestionnaireActivity.ArtIllustration -> R.string.questionnaire_activity_artillustration
    UserQuestionnaireActivity.Other -> R.string.questionnaire_activity_other
}

@DrawableRes
internal fun UserQuestionnaireActivity.iconResId(): Int = when (this) {
    UserQuestionnaireActivity.SketchingIdeas -> R.drawable.questionnaire_activity_sketchingideas
    UserQuestionnaireActivity.TechnicalDrawing -> R.drawable.questionnaire_activity_technicaldrawing
    UserQuestionnaireActivity.Presenting -> R.drawable.questionnaire_activity_presenting
    UserQuestionnaireActivity.Notetaking -> R.drawable.questionnaire_activity_notetaking
    UserQuestionnaireActivity.DocumentMarkup -> R.drawable.questionnaire_activity_documentmarkup
    UserQuestionnaireActivity.ArtIllustration -> R.drawable.questionnaire_activity_artillustration
    UserQuestionnaireActivity.Other -> R.drawable.questionnaire_activity_other
}
