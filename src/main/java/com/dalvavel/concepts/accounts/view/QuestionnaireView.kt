/*
 * Builds a questionnaire form that asks for one activity, any number of applications and one
 * primary use, and turns taps into Event objects for a listener given to setup. The option views
 * are created once, one per enum entry, while the view is constructed, and are added to containers
 * from the inflated layout. The host calls setup first, which wires the buttons and seeds the
 * answers. It then pushes new answers through updateFromModel or update and request progress
 * through updateFromStateChange. Tapping an activity or application option only sends an event;
 * its selected look changes only when the host passes the answers back through update.
 */
package com.dalvavel.concepts.accounts.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalvavel.concepts.accounts.R
import com.dalvavel.concepts.accounts.databinding.QuestionnaireViewBinding
import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireActivity
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireUse
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.utility.EventFlowListener
import com.dalvavel.concepts.view.SettingsOptionView
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.setDrawableTintRelative
import com.dalvavel.concepts.view.extensions.visible

/**
 * This view supports two different layout configurations, chosen by the 'setup' method's
 * [isStandalone] param.
 * - Standalone: the Skip button at the bottom is shown when there are no existing answers.
 * - Embedded: the Go Back button and the email confirmation banner are shown, as well as the
 *   Skip button at the top when there are no existing answers.
 */
class QuestionnaireView : FrameLayout, Tintable {
    /**
     * Everything the view reports to its listener. The three Chosen events carry the enum value
     * stored in the tapped view's tag; the objects stand for button taps.
     */
    sealed class Event {
        data class ActivityChosen(val activity: UserQuestionnaireActivity) : Event()
        data class ApplicationChosen(val application: UserQuestionnaireApplication) : Event()
        data class PrimaryUseChosen(val primaryUse: UserQuestionnaireUse) : Event()

        /**
         * Sent by the submit button, which update only enables when the form is complete and no
         * request is in flight.
         */
        data object Submitted : Event()
        data object Dismissed : Event()
        data object PrivacyPolicyTapped : Event()
        data object ConfirmEmailTapped : Event()
        data object GoBackTapped : Event()
    }

    constructor(context: Context) : this(context, null)
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Stays null until setup runs, so option taps made before then are dropped by the safe calls.
     */
    private var eventListener: EventFlowListener<Event>? = null

    /**
     * Property initializers run in declaration order, so the binding must come before the text
     * lists and option builders below that read it.
     */
    val binding = QuestionnaireViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val checkboxHeight = 38.dpToPx()

    /**
     * Kept so updateFromStateChange can recompute the submit button without being given the
     * answers again.
     */
    private var questionnaireComplete = false
    /**
     * Read by update to decide whether options are enabled, so updateFromStateChange must run
     * before update for a new request state to apply there.
     */
    private var inFlight = false
    /**
     * Cleared while update sets isChecked in code, so those programmatic changes are not echoed
     * back to the listener as PrimaryUseChosen.
     */
    private var changeListenerActive = true
    /**
     * Drawn by tintContent in the foreground colour with alpha 0x7f, as opposed to
     * foregroundTexts, which get the full colour.
     */
    private val subduedTexts = listOf(
            binding.time,
            binding.activityDescription,
            binding.useDescription,
            binding.primaryDescription,
            binding.surveyExplanation
    )
    private val foregroundTexts = listOf(
            binding.backButton,
            binding.title,
            binding.activityTitle,
            binding.useTitle,
            binding.skipButtonTop,
            binding.skipButtonBottom,
            binding.primaryTitle
    )

    /**
     * Shared by every primary use checkbox; the tag set in createPrimaryUseOptions holds the
     * UserQuestionnaireUse to report. It must be declared before allPrimaryUseViews, or it would
     * still be null when the checkboxes are created.
     */
    private val primaryUseChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, checked ->
        if(changeListenerActive)
            eventListener?.onEvent(Event.PrimaryUseChosen(buttonView.tag as UserQuestionnaireUse))
    }

    /**
     * Each list is in enum entry order and is used later to sync selection, enabled state and tint
     * across all options of one question.
     */
    val allPurposeViews = createPurposeOptions(context)
    val allActivityViews = createActivityOptions(context)
    val allPrimaryUseViews = createPrimaryUseOptions(context)

    /**
     * Puts one tile per application into a horizontal row, each at the settings_option_width
     * dimension wide and full height. The row is then placed in useButtons, wrapped to its content
     * width.
     */
    private fun createPurposeOptions(context: Context): List<SettingsOptionView> {
        val container =
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
            }
        return mutableListOf<SettingsOptionView>().apply {
            UserQuestionnaireApplication.entries.forEach { app ->
                SettingsOptionView(context).apply {
                    tag = app
                    bind(
                        context.getDrawable(R.drawable.settings_option_background_light),
                        context.getString(app.stringResId()),
                        context.getDrawable(app.iconResId()),
                        ImageView.ScaleType.CENTER_INSIDE
                    )
                    // The tile is placed in the row before the list keeps it, so the returned list
                    // and the on-screen order match.
                    container.addView(this, LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.settings_option_width), ViewGroup.LayoutParams.MATCH_PARENT))
                    setOnClickListener {
                        eventListener?.onEvent(Event.ApplicationChosen(app))
                    }
                    add(this)
                }
            }

            // Called inside the apply block after the loop, so the row is attached once it holds
            // every tile.
            binding.useButtons.addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }.toList()
    }

    /**
     * Same row-building steps as createPurposeOptions, but for activities, placed in
     * activityButtons and reporting ActivityChosen.
     */
    private fun createActivityOptions(context: Context): List<SettingsOptionView> {
        val container =
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
            }
        return mutableListOf<SettingsOptionView>().apply {
            UserQuestionnaireActivity.entries.forEach { activity ->
                SettingsOptionView(context).apply {
                    tag = activity
                    bind(
                        context.getDrawable(R.drawable.settings_option_background_light),
                        context.getString(activity.stringResId()),
                        context.getDrawable(activity.iconResId()),
                        ImageView.ScaleType.CENTER_INSIDE
                    )
                    container.addView(this, LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.settings_option_width), ViewGroup.LayoutParams.MATCH_PARENT))
                    setOnClickListener {
                        eventListener?.onEvent(Event.ActivityChosen(activity))
                    }
                    add(this)
                }
            }

            binding.activityButtons.addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }.toList()
    }

    /**
     * Adds one full-width checkbox per primary use to primaryOptions, each checkboxHeight tall,
     * with a 10 dp start padding and 16 sp text.
     */
    private fun createPrimaryUseOptions(context: Context) =
        UserQuestionnaireUse.entries.map { use ->
            CheckBox(context).apply {
                // The listener gets the view itself, so the tag set on the next line is what it
                // reads when a box is toggled.
                setOnCheckedChangeListener(primaryUseChangeListener)
                tag = use
                setText(use.stringResId())
                setPadding(10.dpToPx(), paddingTop, paddingRight, paddingBottom)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)

                binding.primaryOptions.addView(
                        this,
                        LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                checkboxHeight
                        )
                )
            }
        }

    /**
     * Maps the model's answers onto update. For example, isComplete = true with no request in
     * flight enables the submit button.
     */
    fun updateFromModel(questionnaireState: QuestionnaireModel.State) {
        update(
                activity = questionnaireState.answers.activity,
                purposes = questionnaireState.answers.applications,
                primaryUse = questionnaireState.answers.primaryUse,
                questionnaireComplete = questionnaireState.isComplete
        )
    }

    /**
     * Can only turn options off: an option that is already disabled stays disabled even when
     * inFlight is false. A later call to update sets isEnabled again from the stored flag.
     */
    fun updateFromStateChange(showEmailConfirmBanner: Boolean, inFlight: Boolean) {
        allActivityViews.forEach  { it.isEnabled = it.isEnabled && !inFlight }
        allPurposeViews.forEach { it.isEnabled = it.isEnabled && !inFlight }
        allPrimaryUseViews.forEach { it.isEnabled = it.isEnabled && !inFlight }

        // Uses the passed inFlight with the last stored completeness, since this.inFlight is only
        // assigned at the end.
        updateSubmitButton(questionnaireComplete, inFlight)

        binding.confirmEmailBanner.visible(showEmailConfirmBanner)
        this.inFlight = inFlight
    }

    /**
     * Selects the single matching activity, every application in purposes and checks only the
     * matching primary use. A null activity or primaryUse leaves none selected, and an empty set
     * leaves every application unselected.
     */
    fun update(
            activity: UserQuestionnaireActivity?,
            purposes: Set<UserQuestionnaireApplication>,
            primaryUse: UserQuestionnaireUse?,
            questionnaireComplete: Boolean
    ) {
        changeListenerActive = false
        allActivityViews.forEach {
            // The tag holds the enum entry, so equality picks at most one tile.
            it.isSelected = activity == it.tag
            it.isEnabled = !inFlight
        }
        allPurposeViews.forEach {
            it.isSelected = purposes.contains(it.tag)
            it.isEnabled = !inFlight
        }
        allPrimaryUseViews.forEach {
            // Setting isChecked here fires primaryUseChangeListener, which stays quiet because
            // changeListenerActive is false.
            it.isChecked = primaryUse == it.tag
            it.isEnabled = !inFlight
        }

        updateSubmitButton(questionnaireComplete, inFlight)

        this.questionnaireComplete = questionnaireComplete
        // Turned back on only after every checkbox is set, so later taps by the user are reported
        // again.
        changeListenerActive = true
    }

    /**
     * The button is enabled only when both conditions allow it: complete true and inFlight false
     * enables it, while either one failing disables it.
     */
    private fun updateSubmitButton(
        questionnaireComplete: Boolean,
        inFlight: Boolean
    ) {
        val isComplete = questionnaireComplete && !inFlight
        binding.submitButton.isEnabled = isComplete
    }

    /**
     * Picks the light or dark drawable variants from backgroundColor.lightColor() and tints the
     * texts, buttons, banner and option tiles to match.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // Tint the text colours
        subduedTexts.forEach {
            it.setTextColor(foregroundColor.alpha(0x7f))
        }
        foregroundTexts.forEach {
            it.setTextColor(foregroundColor)
        }

        // Set the banner image
        val light = backgroundColor.lightColor()
        binding.bannerImage.setImageResource(
                if (light) R.drawable.account_questionnaire_illustration_light else R.drawable.account_questionnaire_illustration_dark
        )

        // Tint the button backgrounds and icons
        binding.backButton.background = buttonBackground(light)
        binding.backButton.setDrawableTintRelative(foregroundColor)

        binding.skipButtonTop.background = buttonBackground(light)
        binding.skipButtonTop.setDrawableTintRelative(foregroundColor)

        binding.skipButtonBottom.background = buttonBackground(light)
        binding.skipButtonBottom.setDrawableTintRelative(foregroundColor)

        binding.privacyPolicy.setDrawableTintRelative(foregroundColor)

        binding.confirmEmailBanner.tintContent(backgroundColor, foregroundColor)

        // Application and activity tiles are swapped to the light or dark background and
        // foreground drawables together.
        listOf(allPurposeViews, allActivityViews).flatten().forEach() {
            it.updateLightDark(
                light,
                context.getDrawable(if (light) R.drawable.settings_option_background_light else R.drawable.settings_option_background_dark)!!,
                context.getDrawable(if (light) R.drawable.settings_option_foreground_light else R.drawable.settings_option_foreground_dark)!!
            )
        }

        // Primary use checkboxes get a fixed subdued text colour from resources rather than the
        // foreground colour passed in.
        listOf(allPrimaryUseViews).flatten().forEach() {
            it.setTextColor(context.getColor(R.color.text_color_subdued))
            it.setButtonDrawable(context.getDrawable(if (light) R.drawable.settings_toggle else R.drawable.settings_toggle_light))
        }
    }

    /**
     * Wires every button to the given listener and chooses which buttons and banner show, then
     * seeds the answers from questionnaireForm. A null form means no saved answers: both the Skip
     * buttons and a disabled submit button follow from that.
     */
    fun setup(
            eventListener: EventFlowListener<Event>,
            isStandalone: Boolean,
            showImage: Boolean,
            questionnaireForm: UserQuestionnaire?,
            submitButtonTitle: String? = null,
            skipButtonTitle: String? = null,
            hasGoBack: Boolean = false,
            hasRequestConfirmEmail: Boolean = false,
    ) {
        this.eventListener = eventListener

        // Reset before update runs so a fresh setup starts with all options enabled.
        inFlight = false
        // Without this flag no link listener is set, though the banner still shows whenever the
        // view is not standalone.
        if (hasRequestConfirmEmail) {
            binding.confirmEmailBanner.setLinkListener {
                eventListener.onEvent(Event.ConfirmEmailTapped)
            }
        }

        binding.confirmEmailBanner.visible(!isStandalone)

        // For example, a null form with isStandalone true shows only the bottom Skip button; a
        // non-null form hides both.
        binding.skipButtonTop.visible(questionnaireForm == null && !isStandalone)
        binding.skipButtonBottom.visible(questionnaireForm == null && isStandalone)
        binding.privacyPolicy.setOnClickListener {
            eventListener.onEvent(Event.PrivacyPolicyTapped)
        }
        if (hasGoBack) {
            // In this mode the top skip button sends GoBackTapped, the same event as the back
            // button. Without hasGoBack the top skip button sends Dismissed instead.
            binding.skipButtonTop.setOnClickListener { eventListener.onEvent(Event.GoBackTapped) }
            binding.backButton.setOnClickListener { eventListener.onEvent(Event.GoBackTapped) }
        } else {
            binding.skipButtonTop.setOnClickListener { eventListener.onEvent(Event.Dismissed) }
        }
        // The back button shows whenever the view is embedded, but it only gets a click listener
        // when hasGoBack is true.
        binding.backButton.visible(!isStandalone)
        binding.bannerImage.visible(showImage)

        binding.submitButton.setOnClickListener { eventListener.onEvent(Event.Submitted) }
        // The bottom Skip button always sends Dismissed, whatever hasGoBack is.
        binding.skipButtonBottom.setOnClickListener { eventListener.onEvent(Event.Dismissed) }

        // Null titles leave the text from the layout in place.
        submitButtonTitle?.let {
            binding.submitButton.text = it
        }

        skipButtonTitle?.let {
            binding.skipButtonBottom.text = it
        }

        // Completeness is taken from whether a saved form exists, so a form passed in enables
        // submit straight away.
        update(
            activity = questionnaireForm?.primaryActivity,
            purposes = questionnaireForm?.applications ?: emptySet(),
            primaryUse = questionnaireForm?.primaryUse,
            questionnaireComplete = questionnaireForm != null
        )
    }

}
