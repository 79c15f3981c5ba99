/*
 * Builds a debug dialog that lets a tester trigger one-off popups and edit stored flags and
 * counters directly. Tapping a popup button dismisses the dialog and pushes an Event into _events,
 * which outside code collects through events and acknowledges through consumeEvent. Switches are
 * initialised from preferences when the view is built and write back on each change, while counter
 * buttons read, adjust and save a stored value on each tap. onResume re-reads the usage count,
 * minimum disk space and reminder age into their labels. canvasController must be assigned before
 * the view is created for its engine options to be listed, and both it and binding are cleared in
 * onDestroyView.
 */
package com.dalvavel.concepts.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.edit
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.databinding.DModeDialogBinding
import com.dalvavel.concepts.databinding.DModeSwitchBinding
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.toYYYYMMDD
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.prefs.UserPreferencesValue
import com.dalvavel.concepts.reversetrial.ReverseTrial
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.whatsnew.model.WhatsNew
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint
class DModeDialog : Hilt_DModeDialog() {

    /**
     * Requests the dialog emits for screens it does not show itself; variants carrying lightMode
     * get true only when the canvas background is known not to be dark.
     */
    sealed class Event {
        data class ShowWhatsNewPopup(val lightMode: Boolean) : Event()
        data class ShowConceptsForBusinessPopover(val lightMode: Boolean) : Event()
        data class ShowSubscriptionReminderPopup(val lightMode: Boolean) : Event()
        data class ShowReverseTrialStartPopup(val lightMode: Boolean) : Event()
        data class ShowReverseTrialEndPopup(val lightMode: Boolean) : Event()
        data object ShowNewsletter : Event()
        data object ShowFirstTimeSetup : Event()
        data object ShowQuestionnaire : Event()
        data object ShowReengagementStart : Event()
        data object ShowReengagementEnd : Event()
    }

    /**
     * Private mutable side of the event stream; only the button handlers in this class add to it.
     */
    private val _events = MutableEventFlow<Event>()
    val events: Flow<Event> = _events.flow

    /**
     * Forwards an event that a collector has handled to _events.consumed; it is public so
     * collectors of events can call it.
     */
    fun consumeEvent(event: Event) {
        _events.consumed(event)
    }

    @Inject lateinit var userRating: UserRating
    /**
     * Stored minimum disk space, read and written only through loadMinDiskSpace and
     * saveMinDiskSpace.
     */
    @Inject lateinit var minDiskSize: UserPreferencesValue<Int>
    @Inject lateinit var whatsNew: WhatsNew
    @Inject lateinit var userPreferences: UserPreferences

    companion object {
        /**
         * Milliseconds in a day, 86,400,000, which still fits in an Int; used to turn a
         * millisecond gap into whole days.
         */
        const val ONE_DAY = 24 * 60 * 60 * 1000
    }

    /**
     * Kept only while the view exists so onResume and loadLastReminderDaysAgo can refresh labels;
     * both null-check it.
     */
    private var binding: DModeDialogBinding? = null
    /**
     * Assigned from outside; when null, no engine options are listed and every lightMode flag
     * becomes false.
     */
    internal var canvasController: CanvasController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DModeDialogBinding.inflate(inflater, container, false)

        val margin = resources.getDimensionPixelSize(R.dimen.about_dialog_padding_small)

        // Each debug entry becomes a switch when info.toggle is set, showing info.state and
        // passing the new checked state to debug.invoke, or else a plain button that calls
        // debug.invoke with false.
        canvasController?.let { controller ->
            controller.debugController?.let { debug ->
                val count = debug.count()
                for (index in 0 until count) {
                    val info = debug.info(index)
                    val view = if (info.toggle) {
                        DModeSwitchBinding.inflate(inflater).root.apply {
                            text = info.name
                            isChecked = info.state
                            setOnCheckedChangeListener { _, checked ->
                                debug.invoke(index, checked)
                            }
                        }
                    } else {
                        Button(context).apply {
                            text = info.name
                            setOnClickListener { debug.invoke(index, false) }
                        }
                    }
                    // -2 is WRAP_CONTENT for both dimensions; only a bottom margin is set, so
                    // stacked options are spaced vertically.
                    binding.engineOptions.addView(view, LinearLayoutCompat.LayoutParams(-2, -2).apply {
                        setMargins(0, 0, 0, margin)
                    })
                }
            }
        }

        binding.showNewsletter.setOnClickListener {
            dismiss()
            _events.add(Event.ShowNewsletter)
        }

        binding.showWhatsNewPopup.setOnClickListener {
            dismiss()
            // isDark() == false yields false when either controller is null, so a missing
            // background controller means lightMode false rather than true.
            _events.add(Event.ShowWhatsNewPopup((canvasController?.backgroundController?.isDark() == false)))
        }

        binding.showReverseTrialStart.setOnClickListener {
            dismiss()
            _events.add(Event.ShowReverseTrialStartPopup((canvasController?.backgroundController?.isDark() == false)))
        }

        binding.showReverseTrialEnd.setOnClickListener {
            dismiss()
            _events.add(Event.ShowReverseTrialEndPopup((canvasController?.backgroundController?.isDark() == false)))
        }

        binding.showConceptsForBusiness.setOnClickListener {
            dismiss()
            _events.add(Event.ShowConceptsForBusinessPopover((canvasController?.backgroundController?.isDark() == false)))
        }

        binding.showSubscriptionReminderPopup.setOnClickListener {
            dismiss()
            _events.add(Event.ShowSubscriptionReminderPopup((canvasController?.backgroundController?.isDark() == false)))
        }

        binding.showFirstTimeSetup.setOnClickListener {
            dismiss()
            _events.add(Event.ShowFirstTimeSetup)
        }

        binding.showQuestionnaire.setOnClickListener {
            dismiss()
            _events.add(Event.ShowQuestionnaire)
        }

        // Subtracts one day from the stored reminder date, so the days-ago label grows by one; the
        // date is saved back in the same YYYYMMDD form before the label is recomputed.
        binding.reminderDaysIncDaysAgo.setOnClickListener {
            val current = fromYYYYMMDD(userPreferences.loadString("KeyLastSubscriptionReminder", ""))
            val new = Date(current - (24 * 60 * 60 * 1000)).time
            userPreferences.saveString("KeyLastSubscriptionReminder", new.toYYYYMMDD())
            loadLastReminderDaysAgo()
        }

        // Moves the stored date one day later, lowering the days-ago count by one.
        binding.reminderDaysDecDaysAgo.setOnClickListener {
            val current = fromYYYYMMDD(userPreferences.loadString("KeyLastSubscriptionReminder", ""))
            val new = Date(current + (24 * 60 * 60 * 1000)).time
            userPreferences.saveString("KeyLastSubscriptionReminder", new.toYYYYMMDD())
            loadLastReminderDaysAgo()
        }

        // The new count is written straight into userRating's preferences under keyAppUsages, and
        // the label shows the value just written instead of re-reading usages().
        binding.incUsages.setOnClickListener {
            val newUsages = userRating.usages() + 1
            userRating.prefs().edit {
                putInt("keyAppUsages", newUsages)
            }
            binding.usages.text = newUsages.toString()
        }

        binding.decUsages.setOnClickListener {
            // Clamped at zero: from 0 the result is max(0, -1) = 0.
            val newUsages = max(0, userRating.usages() - 1)
            userRating.prefs().edit {
                putInt("keyAppUsages", newUsages)
            }
            binding.usages.text = newUsages.toString()
        }

        binding.decMinDiskSpace1.setOnClickListener {
            // Decreases are floored at 100: from 1500 this gives 500, and from 800 it gives
            // max(100, -200) = 100.
            val newValue = max(100, loadMinDiskSpace() - 1000)
            binding.minDiskSpace.text = saveMinDiskSpace(newValue).toString()
        }

        binding.decMinDiskSpace10.setOnClickListener {
            val newValue = max(100, loadMinDiskSpace() - 10000)
            binding.minDiskSpace.text = saveMinDiskSpace(newValue).toString()
        }

        binding.incMinDiskSpace1.setOnClickListener {
            // Increases have no upper clamp; the saved value reaches the label through
            // saveMinDiskSpace's return value.
            binding.minDiskSpace.text = saveMinDiskSpace(loadMinDiskSpace() + 1000).toString()
        }

        binding.incMinDiskSpace10.setOnClickListener {
            binding.minDiskSpace.text = saveMinDiskSpace(loadMinDiskSpace() + 10000).toString()
        }

        binding.showReengagementStart.setOnClickListener {
            dismiss()
            _events.add(Event.ShowReengagementStart)
        }

        binding.showReengagementEnd.setOnClickListener {
            dismiss()
            _events.add(Event.ShowReengagementEnd)
        }

        // Backdates the stored trial start by eight days less thirty seconds
        binding.expireTrial.setOnClickListener {
            userPreferences.saveLong("v90ioknwfmlsdknf", (Date().time - ReverseTrial.run { 8.days() }) + (30 * 1000))
        }

        // Unlike the switches below, this one stores its checked state directly rather than
        // inverted.
        binding.markAsUpdated.apply {
            isChecked = userPreferences.loadBool("EverUpdated", false)
            setOnCheckedChangeListener { _, isChecked ->
                userPreferences.saveBool("EverUpdated", isChecked)
            }
        }

        binding.shownWhatsNew.apply {
            // The stored flag means the popup should still run, so the switch shows its negation:
            // checked means already shown and saves false. The key depends on
            // whatsNew.versionCode, so each version has its own flag.
            isChecked = !userPreferences.loadBool(UserPreferences.keyRunWhatsNewStartup(whatsNew.versionCode), true)
            setOnCheckedChangeListener { _, isChecked ->
                userPreferences.saveBool(UserPreferences.keyRunWhatsNewStartup(whatsNew.versionCode), !isChecked)
            }
        }

        binding.shownFirstTimeSetup.apply {
            // Same inverted pattern: an unset key defaults to true and so shows an unchecked
            // switch.
            isChecked = !userPreferences.loadBool("KeyShowFirstTimeSetup", true)
            setOnCheckedChangeListener { _, isChecked ->
                userPreferences.saveBool("KeyShowFirstTimeSetup", !isChecked)
            }
        }

        binding.shownNewsletterSignup.apply {
            isChecked = !userPreferences.loadBool("KeyShowNewsletterSignup", true)
            setOnCheckedChangeListener { _, isChecked ->
                userPreferences.saveBool("KeyShowNewsletterSignup", !isChecked)
            }
        }

        binding.shownNewsletterSignup.apply {
            isChecked = !userPreferences.loadBool("KeyShowNewsletterSignup", true)
            setOnCheckedChangeListener { _, isChecked ->
                userPreferences.saveBool("KeyShowNewsletterSignup", !isChecked)
            }
        }

        binding.shownQuestionnairePrompt.apply {
            isChecked = !userPreferences.loadBool("KeyShowQuestionnaire", true)
            setOnCheckedChangeListener { _, isChecked ->
                userPreferences.saveBool("KeyShowQuestionnaire", !isChecked)
            }
        }

        binding.shortNotifications.apply {
            isChecked = userPreferences.loadBool("KeyShortNotifications", false)
            setOnCheckedChangeListener { _, isChecked ->
                userPreferences.saveBool("KeyShortNotifications", isChecked)
            }
        }

        // Stored only after all listeners are attached, so onResume sees a fully built view.
        this.binding = binding
        return binding.root
    }

    override fun maxWidth(): Int {
        return 500.dpToPx()
    }

    /**
     * Refreshes the labels from storage each time the dialog resumes, so values changed while it
     * was hidden show up; the null-safe calls do nothing once the view is destroyed.
     */
    override fun onResume() {
        super.onResume()
        binding?.usages?.text = userRating.usages().toString()
        binding?.minDiskSpace?.text = loadMinDiskSpace().toString()
        loadLastReminderDaysAgo()
    }

    private fun loadMinDiskSpace() = minDiskSize.load()

    /**
     * Returns its argument so callers can save and display the value in one expression.
     */
    private fun saveMinDiskSpace(mb: Int): Int {
        minDiskSize.save(mb)
        return mb
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both references once the view is gone stops the dialog from holding the old
        // views or the canvas controller.
        binding = null
        canvasController = null
    }

    private fun loadLastReminderDaysAgo() {
        val lastReminderTime = fromYYYYMMDD(userPreferences.loadString("KeyLastSubscriptionReminder", ""))
        // Long division truncates toward zero: a reminder 36 hours ago gives 129,600,000 /
        // 86,400,000 = 1 day.
        val daysAgo = (((Date().time - lastReminderTime) / ONE_DAY).toInt())
        binding?.reminderDaysAgoInstalled?.text = daysAgo.toString()
    }
}
