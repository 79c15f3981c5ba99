/*
 * Decides when a non-subscriber gets a re-engagement trial offer, and supplies the data for the
 * start and end popups. Each setter reloads offer state from preferences into an immutable
 * Requirements snapshot and applies one changed input. It then runs checkForAction, which looks
 * for an expired trial, an active trial and the start criteria, sets a pending event and publishes
 * the days remaining on a StateFlow. The caller must call consumeEvent while an event is pending.
 * That call saves the start date or the shown flag, rechecks state and returns the popup
 * parameters.
 */
package com.dalvavel.concepts.reengagement

import android.icu.text.DateFormat
import androidx.lifecycle.ViewModel
import com.dalvavel.concepts.interstitial.Interstitial
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.extensions.daysSince
import com.dalvavel.concepts.analytics.savePromoDetails
import com.dalvavel.concepts.plusDays
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.reversetrial.ReverseTrial
import com.dalvavel.concepts.reversetrial.ReverseTrial.Companion.days
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

// helps manage state for reengagement offers
// 1) listens to state vars like whether the user is on canvas or how long the app has been installed
// 2) raises events for showing a trial started or trial ended interstitial and returns the params for it
// To use:
//         - consumeEvent() be sure to consume an event if one is present
//         - setOnCanvas, setLargeScreen, setSubscriber, setDrawingsCount when appropriate
class ReengagementStateModel(
    private val userPrefs: UserPreferences,
    private val userRating: UserRating,
    featureEnabled: Boolean = true,
    private val dateNow: () -> Date = { Date() },
) : ViewModel() {
    // key is the preference key that holds the start date string, and with SHOWN_SUFFIX it forms
    // the shown flag; duration is the trial length in days; promoId is passed to savePromoDetails
    // when the trial starts.
    enum class TrialVariant(val key: String, val duration: Int, val promoId: String) {
        Standard("ReengagementOne", 7, "ReengagementTrial-2026-03"),
        Extension("ReengagementTwo", 14, "ReengagementTrial-2026-03-Extension"),
    }

    companion object {
        /**
         * Appended to a variant key to form the boolean preference marking that variant's end
         * popup as shown, for example "ReengagementOneShown".
         */
        const val SHOWN_SUFFIX = "Shown"
        /**
         * A Standard offer may be started again only once the latest start date is more than 7 +
         * 90 = 97 days back.
         */
        const val OFFER_FALLOW_PERIOD_DAYS = 90

        const val KEY_LAST_DATE_SEEN_AS_SUBSCRIBER = "lastSubDate"
    }

    // Pending action for the UI: a started event makes consumeEvent save a start date, and an
    // ended event makes it save the shown flag.
    sealed class ReengagementEvent(open val trialVariant: TrialVariant) {
        data class ShowSubscriptionEnded(override val trialVariant: TrialVariant) : ReengagementEvent(trialVariant)
        data class ShowSubscriptionStarted(override val trialVariant: TrialVariant) : ReengagementEvent(trialVariant)
    }

    sealed class ReengagementParameters {
        data class TrialStart(
            val trialEndDate: Date,
            val daysOfUsage: Int,
            val trialNumber: Int,
        ) : ReengagementParameters()
        data class TrialEnd(val isExtension: Boolean, val trialNumber: Int) : ReengagementParameters()
        data object TrialExtension : ReengagementParameters()
    }

    // Null fields mean an input has not been loaded or set yet; Boolean checks use == true or ==
    // false, so a null never passes a criterion.
    data class Requirements(
        val offerStartDates: Map<String, String>? = null, // trialVariant's start dates
        val offerCompletedShown: List<String>? = null, // trialVariant's offer completed popup already shown
        val daysSinceInstall: Int? = null,
        val drawingsCount: Int? = null,
        val appRuns: Int? = null,
        val isSubscriber: Boolean? = null,
        val largeScreen: Boolean? = null,
        val onCanvas: Boolean? = null,
        val featureEnabled: Boolean = true,
        val daysSinceLastSubscription: Int? = null,
        val previousTrialsUsed: Int = 0,
    ) {
        /**
         * Standard is checked first, so if both variants have expired unshown, Standard is
         * reported now and Extension on a later check, once Standard's shown flag is saved; expiry
         * needs daysSince to be strictly greater than the duration, e.g. 8 for Standard.
         */
        fun showExpiredTrial(dateFormat: DateFormat, dateNow: Date): TrialVariant? {
            val offerSeen = offerCompletedShown?.contains(TrialVariant.Standard.key) == true
            val offerSeenExtension = offerCompletedShown?.contains(TrialVariant.Extension.key) == true
            val trialExpired = offerStartDates?.get(TrialVariant.Standard.key)?.let {
                it.daysSince(dateFormat, dateNow) > TrialVariant.Standard.duration
            } == true
            val trialExtensionExpired = offerStartDates?.get(TrialVariant.Extension.key)?.let {
                it.daysSince(dateFormat, dateNow) > TrialVariant.Extension.duration
            } == true
            return when {
                !offerSeen && trialExpired -> TrialVariant.Standard
                !offerSeenExtension && trialExtensionExpired -> TrialVariant.Extension
                else -> null
            }
        }

        /**
         * Start checks in checkForAction run only when this holds or a trial has expired; onCanvas
         * and daysSinceInstall are not required here, but meetsCriteriaToStart fails while either
         * is null.
         */
        fun complete(): Boolean = featureEnabled &&
            offerStartDates != null &&
            drawingsCount != null &&
            isSubscriber != null &&
            appRuns != null &&
            largeScreen != null

        /**
         * Example that passes: not a subscriber, 2 previous trials, large screen and on canvas,
         * installed 31 days, never a subscriber, 10 app runs, 5 drawings, and no Standard start
         * date or latest start more than 97 days back. Both branches return Standard; Extension
         * starts only through startExtension.
         */
        fun meetsCriteriaToStart(dateNow: Date): TrialVariant? {
            val standardShown = standardOfferStarted()
            val longTimeAgo = lastOfferWasALongTimeAgo(dateNow)

            val canShowOffer = offerStartDates != null &&
                (!standardShown || longTimeAgo) && // don't show again if standard offer shown recently
                isSubscriber == false && // only show if not subscriber
                previousTrialsUsed < 3 && // only show if previous trials used are < 3
                largeScreen == true && onCanvas == true &&
                // app installed for more than 30 days
                daysSinceInstall?.let { it > 30 } == true &&
                // never a subscriber, or last seen as subscriber more than 30 days ago
                (daysSinceLastSubscription == null || daysSinceLastSubscription > 30) &&
                appRuns?.let { it >= 10 } == true &&
                (drawingsCount ?: 0) >= 5

            return when {
                canShowOffer && !standardShown -> TrialVariant.Standard
                canShowOffer && longTimeAgo -> TrialVariant.Standard
                else -> null
            }
        }

        /**
         * An empty string counts as not started, which matches the "" default stored by
         * updateFromPrefs for unstarted variants.
         */
        private fun standardOfferStarted(): Boolean {
            return !offerStartDates?.get(TrialVariant.Standard.key).isNullOrEmpty()
        }

        private fun lastOfferWasALongTimeAgo(dateNow: Date): Boolean {
            // maxOrNull compares the date strings as text, not as parsed dates; an empty entry
            // sorts lowest, so the result is empty only when no variant has a start date.
            val last = offerStartDates?.values?.maxOrNull()
            return (
                last != null &&
                    last.isNotBlank() &&
                    last.daysSince(Interstitial.dateFormat, dateNow) > TrialVariant.Standard.duration + OFFER_FALLOW_PERIOD_DAYS
                )
        }

        fun activeTrial(dateFormat: DateFormat, dateNow: Date): TrialVariant? {
            // Entries are tried in declaration order, so an active Standard trial wins over an
            // active Extension.
            return TrialVariant.entries.firstOrNull { offerActive(it, dateFormat, dateNow) }
        }

        /**
         * Active means the end popup is not yet shown, a start date string parses, and daysSince
         * is at most the duration, e.g. 0 to 7 for Standard.
         */
        private fun offerActive(variant: TrialVariant, dateFormat: DateFormat, now: Date): Boolean {
            if (offerStartDates == null) return false
            return if (!offerCompletedShown.orEmpty().contains(variant.key) &&
                offerStartDates.containsKey(variant.key)
            ) {
                // containsKey was checked just above, and the map's values are non-null strings.
                val d = offerStartDates[variant.key]!!
                if (validDate(d, dateFormat)) {
                    d.daysSince(dateFormat, now) <= variant.duration
                } else {
                    false
                }
            } else {
                false
            }
        }
        fun daysRemaining(trialVariant: TrialVariant, dateNow: Date): Int? {
            return offerStartDates?.get(trialVariant.key)?.let {
                val startDate = Interstitial.dateFormat.parse(it)
                daysRemaining(startDate, trialVariant, dateNow)
            }
        }

        /**
         * Whole days elapsed are truncated by integer division. If 1.days() is a day in
         * milliseconds, a Standard trial started 3 days ago gives 7 - 3 + 1 = 5, and one started
         * now gives 8.
         */
        fun daysRemaining(startDate: Date, trialVariant: TrialVariant, dateNow: Date): Int {
            return trialVariant.duration - ((dateNow.time - startDate.time) / 1.days()).toInt() + 1
        }

        /**
         * Any exception from parse, not only a parse failure, makes the date count as invalid.
         */
        private fun validDate(date: String, dateFormat: DateFormat): Boolean {
            try {
                dateFormat.parse(date)
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }

    // Only featureEnabled is set here; the init block fills the preference-backed fields, and the
    // setters fill the rest.
    private var requirements = Requirements(featureEnabled = featureEnabled)

    // load keys for offer start date, completed and popup shown
    private val keys = TrialVariant.entries.map { it.key }

    // Stays set until consumeEvent clears it.
    var reengagementEvent: ReengagementEvent? = null
        private set

    // Days remaining in the active or newly started trial, or null when no offer is running.
    private val reengagementFlow = MutableStateFlow<Int?>(null)
    val reengagementActiveFlow: StateFlow<Int?> = reengagementFlow.asStateFlow()

    // Loads state without calling checkForAction, so no event is raised until a setter or
    // startExtension runs.
    init {
        updateFromPrefs()
    }

    // False for null, zero or negative days remaining.
    val reengagementActive: Boolean
        get() = (reengagementActiveFlow.value ?: 0) > 0

    fun getDaysOfUsage() = requirements.daysSinceInstall ?: 0

    // Persisted count of finished Standard trials; it feeds previousTrialsUsed through updateState
    // and the trial number shown in popups.
    private var trialsUsed
        get() = userPrefs.loadInt("49tihkgfnqcqcva", 0)
        set(v) { userPrefs.saveInt("49tihkgfnqcqcva", v) }

    // returns params for making ui
    fun consumeEvent(): ReengagementParameters {
        // Standard end popups report false here, while Extension end popups pass true directly
        // below.
        val isExtension = false
        // Read before the increment in the ended branch, so the end popup of the first Standard
        // trial reports 1, matching its start popup.
        val trialNumber = trialsUsed + 1
        // Throws if no event is pending, so callers must check reengagementEvent first.
        val e = reengagementEvent!!
        // True for a started event and false for an ended one; it selects which parameters are
        // built below.
        val endDate = when (e) {
            is ReengagementEvent.ShowSubscriptionEnded -> {
                userPrefs.saveBool("${e.trialVariant.key}$SHOWN_SUFFIX", true)
                // Only Standard completions count toward the limit of 3 checked in
                // meetsCriteriaToStart.
                if (e.trialVariant == TrialVariant.Standard) trialsUsed += 1
                false
            }
            is ReengagementEvent.ShowSubscriptionStarted -> {
                // set end date and seen to false so we know it's started
                val now = dateNow()
                // The promo end is now + duration + 1 days, one day past the date trialEndDate
                // returns.
                val nextDate = Interstitial.dateFormat.format(now.plusDays(e.trialVariant.duration + 1))
                userPrefs.savePromoDetails(e.trialVariant.promoId, nextDate, "freetrial_experiment")
                userPrefs.saveString(e.trialVariant.key, Interstitial.dateFormat.format(now))
                // Clearing the flag lets offerActive treat the new trial as running, including a
                // Standard trial restarted after the fallow period.
                userPrefs.saveBool("${e.trialVariant.key}$SHOWN_SUFFIX", false)
                true
            }
        }
        // Reloading and rechecking publishes the new trial's days remaining on the flow before the
        // UI is built.
        updateFromPrefs()
        checkForAction()
        val res = when (e.trialVariant) {
            TrialVariant.Standard -> {
                if (endDate) {
                    // The cast holds because endDate is true only in the started branch.
                    val ee = (e as ReengagementEvent.ShowSubscriptionStarted)
                    ReengagementParameters.TrialStart(trialEndDate(ee.trialVariant), getDaysOfUsage(), trialNumber)
                } else {
                    ReengagementParameters.TrialEnd(isExtension, trialNumber)
                }
            }
            TrialVariant.Extension -> {
                if (endDate) {
                    ReengagementParameters.TrialExtension
                } else {
                    // An Extension end popup always reports trial number 1.
                    ReengagementParameters.TrialEnd(true, 1)
                }
            }
        }
        // Clears the pending event after the recheck above, so the next event comes from a later
        // setter call or startExtension.
        reengagementEvent = null
        return res
    }

    // Start date plus duration; a Standard trial started on day D ends on day D + 7.
    private fun trialEndDate(trialVariant: TrialVariant): Date {
        val offerStartDate = userPrefs.loadString(trialVariant.key, "")
        return Interstitial.dateFormat.parse(offerStartDate).plusDays(trialVariant.duration)
    }

    // Each setter follows the same order: reload preferences, apply one input, then re-evaluate so
    // that events and the flow reflect the change.
    fun setOnCanvas(onCanvas: Boolean) {
        updateFromPrefs()
        updateState { it.copy(onCanvas = onCanvas) }
        checkForAction()
    }

    fun setLargeScreen(largeScreen: Boolean) {
        updateFromPrefs()
        updateState { it.copy(largeScreen = largeScreen) }
        checkForAction()
    }

    fun setSubscriber(isSubscriber: Boolean) {
        // Stamping today on every call while subscribed keeps daysSinceLastSubscription at 0,
        // which blocks new offers until 31 days after the user stops being a subscriber.
        if (isSubscriber) {
            val now = dateNow()
            val nextDate = Interstitial.dateFormat.format(now)
            userPrefs.saveString(KEY_LAST_DATE_SEEN_AS_SUBSCRIBER, nextDate)
        }
        updateFromPrefs()
        updateState { it.copy(isSubscriber = isSubscriber) }
        checkForAction()
    }

    fun setDrawingsCount(drawingsCount: Int) {
        updateFromPrefs()
        updateState { it.copy(drawingsCount = drawingsCount) }
        checkForAction()
    }

    fun usedFreeTrial(): Boolean {
        return requirements.offerStartDates?.get(TrialVariant.Standard.key).isNullOrBlank().not()
    }

    // previousTrialsUsed is refreshed from preferences after every update, so it always reflects
    // the persisted count.
    private fun updateState(update: (Requirements) -> Requirements) {
        requirements = update(requirements)
        requirements = requirements.copy(
            previousTrialsUsed = trialsUsed,
        )
    }

    // Priority is expired, then a new start, then an active trial. The active trial's days
    // remaining are published first and may be replaced by a later branch.
    private fun checkForAction() {
        val expired = requirements.showExpiredTrial(Interstitial.dateFormat, dateNow())
        val active = requirements.activeTrial(Interstitial.dateFormat, dateNow())
        if (active != null) {
            reengagementFlow.update { requirements.daysRemaining(active, dateNow()) }
        }
        if (expired != null || requirements.complete()) {
            val meets = requirements.meetsCriteriaToStart(dateNow())
            when {
                expired != null -> {
                    reengagementEvent = ReengagementEvent.ShowSubscriptionEnded(expired)
                    reengagementFlow.update { null }
                }
                meets != null -> {
                    reengagementEvent = ReengagementEvent.ShowSubscriptionStarted(meets)
                    // The start date is not saved until consumeEvent, so now is used as the start
                    // and the flow shows duration + 1, e.g. 8.
                    reengagementFlow.update { requirements.daysRemaining(dateNow(), meets, dateNow()) }
                }
                active != null -> {
                    // if subscribed now, should no longer show offers
                    if (requirements.isSubscriber!!) {
                        keys.forEach { userPrefs.saveBool("${it}$SHOWN_SUFFIX", true) }
                        reengagementFlow.update { null }
                    }
                }
                else -> {
                    reengagementFlow.update { null }
                }
            }
        }
    }

    private fun updateFromPrefs() {
        updateState {
            // Missing keys load as "", so offerStartDates always holds both variant keys once
            // loaded.
            val startDates = keys.associateWith { userPrefs.loadString(it, "") }
            val shown = keys.filter { userPrefs.loadBool("$it$SHOWN_SUFFIX", false) }
            requirements.copy(
                offerStartDates = startDates,
                offerCompletedShown = shown,
                daysSinceInstall = userRating.daysSinceInstall(),
                daysSinceLastSubscription = loadDaysSinceUserWasLastSubscriber(),
                appRuns = userRating.usages(),
            )
        }
    }

    // Null when the user was never seen as a subscriber, which meetsCriteriaToStart accepts.
    private fun loadDaysSinceUserWasLastSubscriber(): Int? {
        val lastSubDate = userPrefs.loadString(KEY_LAST_DATE_SEEN_AS_SUBSCRIBER, "")
        return if (lastSubDate.isEmpty()) {
            null
        } else {
            lastSubDate.daysSince(Interstitial.dateFormat, dateNow())
        }
    }

    // Raises the Extension start event without checking the start criteria; the flow shows 14 + 1
    // = 15 days.
    fun startExtension() {
        reengagementEvent = ReengagementEvent.ShowSubscriptionStarted(TrialVariant.Extension)
        reengagementFlow.update { requirements.daysRemaining(dateNow(), TrialVariant.Extension, dateNow()) }
    }
}
