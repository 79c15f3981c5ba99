/*
 * Renders a settings panel with two collapsible sections: a drive backup section whose status
 * area, connect switch and smallprint follow the backup view model's state and the network
 * availability, and a machine-learning section whose two switches mirror the gallery ML settings
 * element. On attach the view registers itself with the ML element and starts three collectors in
 * its view scope, for connectivity, backup state and the drive-usage preference. renderState is
 * the one place that turns the stored last state and the connection flag into view properties, and
 * it does nothing until a first backup state has arrived. Switch writes made from code are wrapped
 * in flag changes so they are not echoed back to the view model or the ML element. One-off
 * requests such as showing the sync FAQ leave through eventFlow and are acknowledged with
 * consumeEvent.
 */
package com.dalvavel.concepts.view

import android.animation.LayoutTransition
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.annotation.ColorRes

import com.dalvavel.concepts.R
import com.dalvavel.concepts.presentationFormat
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.backup.BackupViewModel.State.Authenticating
import com.dalvavel.concepts.backup.BackupViewModel.State.BackingUp
import com.dalvavel.concepts.backup.BackupViewModel.State.Enabled
import com.dalvavel.concepts.backup.BackupViewModel.State.Error
import com.dalvavel.concepts.backup.BackupViewModel.State.Inactive
import com.dalvavel.concepts.backup.BackupViewModel.State.NeedsAuthentication
import com.dalvavel.concepts.backup.BackupViewModel.State.None
import com.dalvavel.concepts.backup.BackupViewModel.State.Offline
import com.dalvavel.concepts.backup.BackupViewModel.State.Renaming
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.core.ui.GalleryMLSettingsElement
import com.dalvavel.concepts.databinding.DialogBackupContentBinding
import com.dalvavel.concepts.dialog.AppOverlayView.SettingsCollapseStates
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.ml.MLSettingsEventListener
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.makeLink
import com.dalvavel.concepts.view.extensions.visible

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

import timber.log.Timber

/**
 * Hover handling is delegated to HandHover. The view is also the checked-change listener for both
 * ML switches and the change listener of the ML element.
 */
@AndroidEntryPoint
class DialogBackup(context: Context, attributeSet: AttributeSet) :
    Hilt_DialogBackup(context, attributeSet),
    View.OnHoverListener by HandHover(context),
    Tintable,
    GalleryMLSettingsElement.Listener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Requests for the host, read from eventFlow; each handled event is expected to come back
     * through consumeEvent.
     */
    sealed class Event {
        data object ShowSyncFAQ : Event()
    }

    /**
     * Cleared while onStateChanged writes the ML switches, so onCheckedChanged does not toggle the
     * ML element back in response.
     */
    private var mlSwitchListenersActive = true

    @Inject
    lateinit var termsPrivacyListener: TermsPrivacyListener

    @Inject
    lateinit var mlSettingsEventListener: MLSettingsEventListener

    @Inject
    lateinit var userPrefs: UserPreferences

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var connectivityFlow: Flow<Connectivity.ConnectionAvailability>

    @Inject
    lateinit var engine: Engine

    /**
     * Nullable. When it is null, the drive switch forwards nothing and no backup state is
     * collected, so lastStatus stays null and renderState always returns early.
     */
    @JvmField
    @Inject
    var backupViewModel: BackupViewModel? = null

    private val events = MutableEventFlow<Event>()
    val eventFlow = events.flow

    /**
     * Inflated and attached to this view during construction; property initializers run in order,
     * so the binding exists before the init block uses it.
     */
    internal val binding = DialogBackupContentBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Latest backup state, or null before the first emission. handleBackupStatus uses the null to
     * spot the first state, and connectivity changes re-render with this value.
     */
    internal var lastStatus: BackupViewModel.State? = null
    /**
     * Starts true, so until connectivity emits, the drive switch counts as enabled and the linked
     * smallprint is the one shown.
     */
    internal var networkConnection = true

    // Cleared while the drive switch is updated from code so the view model isn't notified
    internal var backupSwitchListenersActive = true

    /**
     * Resolved on first use, which is the addListener call in onAttachedToWindow, not at
     * construction.
     */
    private val mlElements by lazy {
        engine.galleryElements.settingsElement().mlElement()
    }

    private val sectionViews by lazy {
        listOf(binding.backupSection, binding.mlSection)
    }

    private val switches by lazy {
        listOf(
            binding.connectDriveSwitch,
            binding.enableSearchSwitch,
            binding.enableRecognitionSwitch,
        )
    }

    private val titleViews by lazy {
        listOf(
            binding.googleDriveTitle,
            binding.statusTitle,
            binding.conceptsAiTitle,
        )
    }

    private val subtitleViews by lazy {
        listOf(
            binding.connectDriveLabel,
            binding.enableSearchLabel,
            binding.enableRecognitionLabel,
            binding.smallprint,
            binding.statusDescription,
            binding.backupMessage,
            binding.conceptsAiMessage,
            binding.statusMessage,
        )
    }

    private val iconButtons by lazy {
        listOf(
            binding.howToSyncButton,
        )
    }

    /**
     * Emits a new pair whenever either section opens or closes, but only after both isOpen flows
     * have emitted once, as combine requires.
     */
    val collapseStates: Flow<SettingsCollapseStates> by lazy {
        combine(
            binding.backupSection.isOpen,
            binding.mlSection.isOpen,
        ) { googleDrive, machineLearning ->
            SettingsCollapseStates(
                googleDrive = googleDrive,
                machineLearning = machineLearning,
            )
        }
    }
    /**
     * Built once in init with two click spans; renderState swaps it for a plain offline string
     * when there is no network.
     */
    private val smallprintText: SpannableString

    init {
        // Both link texts are substituted into the smallprint format, then makeLink finds each one
        // inside fullString to attach its span.
        val termsOfService = context.getString(R.string.terms_of_service)
        val privacyPolicy = context.getString(R.string.privacy_policy)
        val fullString = context.getString(
            R.string.accounts_smallprint,
            termsOfService,
            privacyPolicy
        )
        val clickColor = context.getColor(R.color.link_color)
        smallprintText = SpannableString(fullString)
        smallprintText.makeLink(
            fullString,
            termsOfService,
            clickColor
        ) {
            termsPrivacyListener.onShowTerms(ConceptsLinks.Medium.Backup)
        }
        smallprintText.makeLink(
            fullString,
            privacyPolicy,
            clickColor
        ) {
            termsPrivacyListener.onShowPrivacyPolicy(ConceptsLinks.Medium.Backup)
        }
        // The drive switch reports to the view model only when the change did not come from code,
        // meaning backupSwitchListenersActive is still set.
        binding.connectDriveSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (backupSwitchListenersActive)
                backupViewModel?.switchChecked(isChecked)
        }
        // Both ML switches share onCheckedChanged, which tells them apart by identity.
        binding.enableSearchSwitch.setOnCheckedChangeListener(this)
        binding.enableRecognitionSwitch.setOnCheckedChangeListener(this)
        // Without a link movement method, the clickable spans in the smallprint would not react to
        // taps.
        binding.smallprint.movementMethod = LinkMovementMethod.getInstance()
        // Stays hidden until onStateChanged sees a non-null ML state.
        binding.mlSection.visible(false)
        binding.howToSyncButton.setOnClickListener {
            events.add(Event.ShowSyncFAQ)
        }
        binding.moreInfoButton.setOnClickListener(::onShowMoreInfoClicked)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onStateChanged is called once at once because the listener only hears later changes and
        // the switches must match the current state.
        mlElements.addListener(this)
        onStateChanged()

        viewScope.launchWithStackTrace {
            // Each availability change re-renders with the stored state; before any backup state
            // exists, this is a no-op.
            connectivityFlow.map { it.available }.collect {
                networkConnection = it
                renderState(lastStatus)
            }
        }

        viewScope.launchWithStackTrace {
            // Without a view model, the ?. chain yields null and this coroutine ends without
            // collecting.
            backupViewModel?.state?.collect { state ->
                handleBackupStatus(state)
            }
        }

        viewScope.launchWithStackTrace {
            // A null preference counts as unchecked. The flag stops this write from being sent
            // back to the view model as a user toggle.
            userPrefs.usingDriveFlow.collect { usingDrive ->
                backupSwitchListenersActive = false
                binding.connectDriveSwitch.isChecked = usingDrive == true
                backupSwitchListenersActive = true
            }
        }
    }

    /**
     * Unregisters from the ML element so a detached view gets no state callbacks.
     */
    override fun onDetachedFromWindow() {
        mlElements.removeListener(this)
        super.onDetachedFromWindow()
    }

    override fun tintContent(bgColor: Int, controlColor: Int) {
        // Titles and switches get the full control color. Subtitles and icon buttons get the
        // dimmed color from controlColor.alpha(127).
        val altControlColor = controlColor.alpha(127)
        titleViews.forEach { it.setTextColor(controlColor) }
        subtitleViews.forEach { it.setTextColor(altControlColor) }
        sectionViews.forEach { it.tintContent(bgColor, controlColor) }
        switches.forEach { it.setTextColor(controlColor) }
        binding.noNetworkBanner.tintContent(bgColor, controlColor)
        iconButtons.forEach { it.tintContent(bgColor, altControlColor) }
    }

    internal fun handleBackupStatus(status: BackupViewModel.State) {
        Timber.d("handleBackupStatus() status: $status")
        // Must be read before lastStatus is overwritten on the next line.
        val initial = lastStatus == null
        lastStatus = status
        renderState(status)
        if (initial) {
            // Posting defers the changing-type transition until after the first render has been
            // laid out, so the initial content is not animated.
            binding.backupSettingsContainer.post {
                binding.backupSettingsContainer.layoutTransition = LayoutTransition().apply {
                    enableTransitionType(LayoutTransition.CHANGING)
                }
            }
        }
        // The root gets a fresh LayoutTransition on every status, not just the first one.
        binding.root.layoutTransition = LayoutTransition()
    }

    internal fun renderState(status: BackupViewModel.State?) {
        // Null means no backup state yet; connectivity changes can call this before one arrives.
        status ?: return
        val descriptionText = getDescriptionText(status)
        binding.statusDescription.visible(descriptionText != null)
        binding.statusDescription.text = descriptionText
        // Child 1 of the switcher is shown only for Inactive; every other state shows child 0.
        binding.statusSmallprintSwitcher.displayedChild = getStatusSwitcherVisibility(status)
        binding.statusLabel.text = getStatusLabel(status)
        binding.statusMessage.text = getStatusText(status)
        val statusColor = context.getColor(getStatusColor(status))
        binding.statusContainer.visible(getStatusVisibility(status))
        binding.statusLabel.setTextColor(statusColor)
        binding.statusIcon.background.setTint(statusColor)

        // renderState runs on every state and connectivity change. The guard stops re-syncing the
        // switch from preferences from firing switchChecked.
        backupSwitchListenersActive = false
        Timber.d("renderState usingDrive:${userPrefs.usingDrive()}")
        binding.connectDriveSwitch.isChecked = userPrefs.usingDrive()
        backupSwitchListenersActive = true
        // Offline, the switch is disabled, the banner is shown and the smallprint loses its links.
        binding.connectDriveSwitch.isEnabled = networkConnection
        binding.noNetworkBanner.showBanner(!networkConnection)
        binding.smallprint.text =
            if (networkConnection) smallprintText else context.getString(R.string.accounts_smallprint_offline)
    }

    /**
     * Only in-progress states have a description. For example, BackingUp with currentIndex 3 and
     * total 10 formats backup_progress with 3 and 10 and puts that into the progress description;
     * if either value is null, the generic in-progress text is used instead.
     */
    private fun getDescriptionText(status: BackupViewModel.State): String? {
        return when (status) {
            is Renaming, is Authenticating -> {
                context.getString(R.string.backup_status_in_progress_description)
            }
            is BackingUp -> {
                if (status.currentIndex != null && status.total != null) {
                    context.getString(
                        R.string.backup_status_in_progress_description_progress,
                        context.getString(R.string.backup_progress, status.currentIndex, status.total)
                    )
                } else {
                    context.getString(R.string.backup_status_in_progress_description)
                }
            }
            is Inactive -> null
            is NeedsAuthentication -> null
            is Enabled -> null
            is Error -> {
                null
            }
            is Offline -> null
            is None -> null
        }
    }

    /**
     * Returns the child index for statusSmallprintSwitcher.
     */
    private fun getStatusSwitcherVisibility(status: BackupViewModel.State): Int = when (status) {
        is Authenticating -> 0
        is Renaming -> 0
        is BackingUp -> 0
        is Enabled -> 0
        is Error -> 0
        is Inactive -> 1
        is NeedsAuthentication -> 0
        is Offline -> 0
        is None -> 0
    }

    /**
     * The status container is hidden only for Inactive and None.
     */
    private fun getStatusVisibility(status: BackupViewModel.State) = when (status) {
        is Authenticating -> true
        is Renaming -> true
        is BackingUp -> true
        is Inactive -> false
        is NeedsAuthentication -> true
        is Enabled -> true
        is Error -> true
        is Offline -> true
        is None -> false
    }

    /**
     * Only Enabled and Error produce text. Enabled with a null lastDateCompleted shows "--" in
     * place of the date.
     */
    private fun getStatusText(status: BackupViewModel.State) = when (status) {
        is Inactive -> ""
        is Offline -> ""
        is BackingUp -> ""
        is NeedsAuthentication -> ""
        is Renaming -> ""
        is Authenticating -> ""
        is None -> ""
        is Enabled -> {
            context.getString(
                R.string.backup_status_last_backup,
                status.lastDateCompleted?.presentationFormat() ?: "--",
            )
        }
        is Error -> {
            // The state's own message resource is resolved first and then placed into the generic
            // error text.
            context.getString(R.string.backup_status_error_generic_description, context.getString(status.msgResId))
        }
    }

    private fun getStatusLabel(status: BackupViewModel.State) = when (status) {
        is Authenticating, is Renaming, is BackingUp -> context.getString(R.string.backup_status_backing_up)
        is Inactive -> ""
        is NeedsAuthentication -> ""
        is Enabled -> context.getString(R.string.backup_status_enabled)
        is Error -> context.getString(R.string.backup_status_failed)
        is Offline -> ""
        is None -> ""
    }

    /**
     * Returns a color resource id, resolved by renderState. The transparent color hides the status
     * icon tint for idle states.
     */
    @ColorRes
    private fun getStatusColor(status: BackupViewModel.State) = when (status) {
        is Authenticating, is Renaming, is Offline, is BackingUp -> R.color.sync_light_busy
        is Enabled -> R.color.sync_light_synced
        is Error -> R.color.status_error
        is Inactive, is NeedsAuthentication, is None -> android.R.color.transparent
    }

    /**
     * Sets both open flags; together with collapseStates, this lets a caller save and restore the
     * section layout.
     */
    fun setCollapsedStates(unpackFromString: SettingsCollapseStates) {
        binding.backupSection.setOpen(unpackFromString.googleDrive)
        binding.mlSection.setOpen(unpackFromString.machineLearning)
    }

    override fun onStateChanged() {
        // A null ML state hides the whole ML section and leaves its switches untouched.
        val state = mlElements.state()
        binding.mlSection.visible(state != null)
        if (state != null) {
            mlSwitchListenersActive = false
            binding.enableSearchSwitch.isChecked = state.isSearchEnabled
            val isRecognitionEnabled = state.isRecognitionEnabled
            // A null isRecognitionEnabled means recognition is unavailable: the switch shows
            // unchecked, and it and its label are disabled and drawn at half alpha.
            binding.enableRecognitionSwitch.isChecked = isRecognitionEnabled ?: false
            val recognitionAvailable = state.isRecognitionEnabled != null
            binding.enableRecognitionLabel.isEnabled = recognitionAvailable
            binding.enableRecognitionSwitch.isEnabled = recognitionAvailable
            binding.enableRecognitionLabel.alpha = if (recognitionAvailable) 1f else 0.5f
            binding.enableRecognitionSwitch.alpha = if (recognitionAvailable) 1f else 0.5f
            mlSwitchListenersActive = true
        }
    }

    /**
     * isChecked is ignored; the ML element is toggled instead of set, so this relies on each
     * switch staying in step with the element's state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (mlSwitchListenersActive) {
            when (buttonView) {
                binding.enableSearchSwitch -> {
                    mlElements.toggleSearchEnabled()
                }
                binding.enableRecognitionSwitch -> {
                    mlElements.toggleRecognitionEnabled()
                }
            }
        }
    }

    /**
     * The clicked view is unused; every click is simply forwarded to the ML settings listener.
     */
    private fun onShowMoreInfoClicked(view: View) {
        mlSettingsEventListener.onShowMoreInfo()
    }

    /**
     * Marks an event from eventFlow as handled in the event flow.
     */
    fun consumeEvent(event: Event) {
        events.consumed(event)
    }
}
