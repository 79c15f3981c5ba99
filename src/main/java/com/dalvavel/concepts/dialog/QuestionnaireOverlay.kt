/*
 * Hosts a standalone questionnaire view as an overlay that fades in and out, and connects it to an
 * injected view model. User actions from the inner view travel through an event flow and its
 * listener adapter into the view model, and each one is marked consumed after it is handled. The
 * model's questionnaire flow is pushed back into the inner view, and both collections start when
 * the overlay is attached. Events the view model emits are exposed as overlayEvents, and whoever
 * collects them reports each one back through overlayEventConsumed. Tinting is applied to the
 * overlay itself and then forwarded to the inner view.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.QuestionnaireViewModel
import com.dalvavel.concepts.accounts.view.QuestionnaireView
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.databinding.QuestionnaireViewContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.EventFlowListenerAdapter
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.tintOverlay
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.overlayFadeIn
import com.dalvavel.concepts.view.extensions.overlayFadeOut
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint
class QuestionnaireOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_QuestionnaireOverlay(context, attrs, defStyleAttr), Tintable {

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var questionnaireViewModel: QuestionnaireViewModel

    @Inject
    lateinit var termsPrivacyListener: TermsPrivacyListener

    /**
     * Read during construction, so it relies on the Hilt base constructor having already injected
     * questionnaireViewModel.
     */
    val overlayEvents: Flow<QuestionnaireViewModel.Event> = questionnaireViewModel.eventsFlow

    private val binding = QuestionnaireViewContentBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private val questionnaireEvents = MutableEventFlow<QuestionnaireView.Event>()

    private val questionnaireEventAdapter = EventFlowListenerAdapter(questionnaireEvents)

    /**
     * Holds the latest visibility asked for, which can differ from the actual one while a fade-out
     * is still running.
     */
    private var requestedVisibility = visibility

    init {
        styleOverlay()
        binding.questionnaireView.setup(
            questionnaireEventAdapter,
            isStandalone = true,
            showImage = true,
            null
        )
    }

    override fun setVisibility(visibility: Int) {
        // Returns early only when both the actual and the requested visibility already match, so
        // showing again during a fade-out still goes through.
        if (visibility == this.visibility && visibility == requestedVisibility) return
        requestedVisibility = visibility

        if (visibility == View.VISIBLE) {
            super.setVisibility(visibility)
            overlayFadeIn()
        } else {
            // Hiding waits for the fade-out, and the callback applies the new visibility only if
            // no other request arrived meanwhile. For example, GONE followed by VISIBLE before the
            // animation ends leaves the view shown.
            overlayFadeOut {
                if (requestedVisibility == visibility) super.setVisibility(visibility)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Both collectors run in viewScope and are launched on every attach. This one routes
        // inner-view events to the view model or to the privacy listener.
        viewScope.launchWithStackTrace {
            questionnaireEvents.flow.collect {
                when (it) {
                    is QuestionnaireView.Event.ActivityChosen -> {
                        questionnaireViewModel.setQuestionnaireActivity(it.activity)
                    }
                    is QuestionnaireView.Event.PrimaryUseChosen -> {
                        questionnaireViewModel.setQuestionnairePrimaryUse(it.primaryUse)
                    }
                    is QuestionnaireView.Event.ApplicationChosen -> {
                        questionnaireViewModel.setQuestionnaireApplication(it.application)
                    }
                    is QuestionnaireView.Event.Dismissed -> {
                        questionnaireViewModel.dismissed()
                    }
                    is QuestionnaireView.Event.Submitted -> {
                        questionnaireViewModel.submitted()
                    }
                    is QuestionnaireView.Event.PrivacyPolicyTapped -> {
                        termsPrivacyListener.onShowPrivacyPolicy(ConceptsLinks.Medium.Questionnaire)
                    }
                    is QuestionnaireView.Event.ConfirmEmailTapped,
                    is QuestionnaireView.Event.GoBackTapped -> Unit
                }
                // Every event is marked consumed after its branch runs, including the ignored
                // confirm-email and go-back taps.
                questionnaireEvents.consumed(it)
            }
        }
        viewScope.launchWithStackTrace {
            // Keeps the inner view in step with each questionnaire value the model emits.
            questionnaireViewModel.questionnaireModel.userQuestionnaireFlow.collect {
                binding.questionnaireView.updateFromModel(it)
            }
        }
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // A light foreground gets the dark rounded background and any other foreground gets the
        // light one, which keeps contrast.
        setBackgroundResource(
            if (foregroundColor.lightColor()) R.drawable.overlay_rounded_background_dark else R.drawable.overlay_rounded_background_light
        )

        tintOverlay(
            context,
            backgroundColor,
            foregroundColor,
            null,
            null,
            null,
            colorStates
        )

        binding.questionnaireView.tintContent(backgroundColor, foregroundColor)
    }

    /**
     * Passes the acknowledgement of an event received from overlayEvents on to the view model.
     */
    fun overlayEventConsumed(event: QuestionnaireViewModel.Event) {
        questionnaireViewModel.consumeEvent(event)
    }
}
