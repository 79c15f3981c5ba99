/*
 * Shows the trial onboarding questionnaire as a scrollable Compose page that hosts the view-based
 * QuestionnaireView. The view sends its events to the given EventFlowListener. The state's answers
 * and completion flag, and the store colors, are pushed into the view on each update pass. A
 * preview renders the page with empty answers.
 */
package com.dalvavel.concepts.reversetrial.composable

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dalvavel.concepts.accounts.view.QuestionnaireView
import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.store.compose.composeStoreColors
import com.dalvavel.concepts.system.RemindUser
import com.dalvavel.concepts.utility.EventFlowListener
import com.dalvavel.concepts.view.extensions.StoreColors

@Composable
fun TrialQuestionnairePage(
    state: ReverseTrialStartViewModel.TrialQuestionnaireState,
    questionnaireEventListener: EventFlowListener<QuestionnaireView.Event>,
    storeColors: StoreColors
) {
    // The background uses the store background color. verticalScroll lets the questionnaire grow
    // past the screen height, and with 0dp spacing the only gap is the 60dp spacer.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(storeColors.background))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(Modifier.height(60.dp))

        // AndroidView calls factory once to build the view, then runs update after creation and
        // again when the state or storeColors it reads change. So setup runs once, while tinting
        // and answers are reapplied.
        AndroidView(
            factory = { context ->
                QuestionnaireView(context).apply {
                    // Set up as the opening survey, not for a trial and with no entitlement, with
                    // button labels from string resources.
                    setup(eventFlow = questionnaireEventListener,
                        isStartSurvey = true,
                        isForTrial = false,
                        entitlement = null,
                        confirmText = context.getString(R.string.questionnaire_button_next),
                        skipText = context.getString(R.string.questionnaire_button_skip))
                    // Full width with wrap-content height, so the view measures to its content
                    // inside the scrolling column.
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                }
            },
            update = { questionnaireView ->
                questionnaireView.tintContent(storeColors.background, storeColors.foreground)
                questionnaireView.update(state.answers.activity,
                    state.answers.applications,
                    state.answers.primaryUse,
                    state.isComplete)
            })
    }
}

@Preview()
@Composable
fun TrialQuestionnairePagePreview() {
    // The view model is passed as the event listener, so ReverseTrialStartViewModel must implement
    // EventFlowListener of QuestionnaireView events. Its submit action is a remembered no-op.
    TrialQuestionnairePage(
        ReverseTrialStartViewModel.TrialQuestionnaireState(
            QuestionnaireModel.QuestionnaireAnswers(),
            isComplete = false,
            storeConfigured = false
        ),
        ReverseTrialStartViewModel(
            questionnaireModel = QuestionnaireModel(),
            submitQuestionnaire = remember<suspend (UserQuestionnaire) -> Unit> { {} },
            remindUser = RemindUser(LocalContext.current, RemindUser.NotificationLinks(mapOf())),
        ),
        composeStoreColors(false)
    )
}
