/*
 * Decides when to start and when to end a free-trial offer, and exposes whether it is active
 * through a StateFlow. Each setter first reloads saved offer data and usage numbers from
 * preferences and the rating helper. It then swaps one field into an immutable Requirements copy
 * and calls checkForAction, which may set a pending event and update the flow. consumeEvent writes
 * the pending event's effect back to preferences and re-evaluates. It returns the trial end date,
 * days of usage and whether the trial just started, then clears the event.
 */
package com.dalvavel.concepts.interstitial.reengagement

import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import androidx.lifecycle.ViewModel
import com.dalvavel.concepts.analytics.savePromoDetails
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.extensions.daysSince
import com.dalvavel.concepts.plusDays
import com.dalvavel.concepts.prefs.UserPreferences
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/*
 * Manages the state of our current 'reengagement' offer flow - user is not a subscriber & has made no
 * one-off purchases, but has used the app for a while and has a number of drawings. The offer starts
 * a seven day free trial of the subscription.
 *
 * New A/B variants will require:
 *   rebuild persisted prefs after updating keys list
 */
class ReengagementStateModel(
    private val userPrefs: UserPreferences,
    private val userRating: UserRating,
    featureEnabled: Boolean = true,
    private val dateNow: () -> Date = { Date() }
) : ViewModel() {

    sealed class ReengagementEvent {
        data object ShowSubscriptionStarted : ReengagementEvent()
        data object ShowSubscriptionEnded : ReengagementEvent()
    }
    // Only checkForAction assigns this, and consumeEvent clears it, so an event stays pending
    // until it is consumed.
    var reengagementEvent: ReengagementEvent? = null
        private set

    private val reengagementFlow =
            MutableStateFlow(false)
    val reengagementActiveFlow: StateFlow<Boolean> = reengagementFlow.asStateFlow()

    // Every field starts null, so complete() stays false until each required setter has run at
    // least once.
    private var requirements =
            Requirements(featureEnabled = featureEnabled)

    private val dateFormat =
        SimpleDateFormat("yyyyMMdd", Locale.US)

    // updateFromPrefs reads each key as a saved start-date string and reads key plus SHOWN_SUFFIX
    // as a completed flag.
    private val keys =
        listOf (
            REENGAGEMENT_ONE
        )

    init {
        // track active offers
        updateFromPrefs()
    }

    val reengagementActive: Boolean
        get() = reengagementActiveFlow.value

    // Adds OFFER_PERIOD_DAYS to the saved start day, so a trial started on day D ends on day D+7.
    val trialEndDate: Date
        get() {
            val date =
                dateFormat.parse(userPrefs.loadString(REENGAGEMENT_ONE, ""))
            return date.plusDays(OFFER_PERIOD_DAYS)
        }

    val daysOfUsage: Int
        get() = (requirements.daysSinceInstall ?: 0)

    // return trialEndDate, daysOfUsage and whether the event is the start of trial
    fun consumeEvent(): Triple<Date, Int, Boolean>  {
        when (reengagementEvent) {
            ReengagementEvent.ShowSubscriptionStarted -> {
                // set user prefs to track offer being started according to state requirements
                // (now + offer period in days + 1 to ensure it's after offer end)
                val currentDate = dateNow()
                // Day D+8 is the first day on which showExpiredTrial returns true, because it
                // needs more than seven days since the start.
                val dateEnd = dateFormat.format(currentDate.plusDays(OFFER_PERIOD_DAYS + 1))
                userPrefs.savePromoDetails("reengagement1_2024", dateEnd,"freetrial_experiment")

                // update start date and update offers from prefs
                val date =
                    dateFormat.format(currentDate)
                // Once a start date is saved, offerNotStarted becomes false, so the start event
                // cannot fire again, and activeOffer keeps the flow true on days 0 to 7.
                userPrefs.saveString(REENGAGEMENT_ONE, date)
            }
            ReengagementEvent.ShowSubscriptionEnded -> {
                // set show flag
                userPrefs.saveBool("${REENGAGEMENT_ONE}$SHOWN_SUFFIX", true)
            }
            null -> {
                // no event state
            }
        }

        // Reloads preferences so that checkForAction sees the start date or shown flag that was
        // just written.
        updateFromPrefs()

        // check view requirements
        checkForAction()

        // decode
        var subPurchase = false
        var endTime = Date()

        // This reads the event as checkForAction left it. Both branches return trialEndDate, so
        // only the Boolean tells a start apart from an end.
        if ( reengagementEvent is ReengagementEvent.ShowSubscriptionStarted) {
            subPurchase = true
            endTime = trialEndDate
        } else {
            endTime = trialEndDate
        }

        val eventTiming = Triple(endTime, daysOfUsage, subPurchase)

        // After clearing, a repeated call writes nothing to preferences and returns false as the
        // third value.
        reengagementEvent = null

        return eventTiming
    }

    // Every setter follows the same order: reload preferences, replace one field, then
    // re-evaluate. Skipping the reload would let the check run on stale start dates and install
    // days.
    fun setOnCanvas(onCanvas: Boolean) {
        updateFromPrefs()

        updateState { copy(onCanvas = onCanvas) }

        checkForAction()
    }

    fun setLargeScreen(largeScreen: Boolean) {
        updateFromPrefs()

        updateState { copy(largeScreen = largeScreen) }

        checkForAction()
    }

    fun setPurchases(
        isSubscriber: Boolean,
        oneOffPurchases: Int
    ) {
        updateFromPrefs()

        updateState {
            copy(
                isSubscriber = isSubscriber,
                oneOffPurchases = oneOffPurchases
            )
        }

        checkForAction()
    }

    fun setDrawingsCount(drawingsCount: Int) {
        updateFromPrefs()

        updateState { copy(drawingsCount = drawingsCount) }

        checkForAction()
    }

    // Stays true after the trial has ended, because the start date is never erased.
    fun usedFreeTrial() =
        requirements.offerStartDates?.get(REENGAGEMENT_ONE)?.isNotBlank() ?: false

    private fun updateState(update: Requirements.() -> Requirements) {
        requirements = requirements.update()
    }

    private fun checkForAction() {
        // The expiry check runs before complete(), so the ended event can fire even before every
        // setter has been called.
        val activeTrial = requirements.showExpiredTrial(dateFormat, dateNow())
        if (activeTrial || requirements.complete()) {
            if (activeTrial) {
                // trial period is over
                reengagementEvent = ReengagementEvent.ShowSubscriptionEnded
            } else if (requirements.meetsCriteriaToStart()) {
                // start the offer
                reengagementEvent = ReengagementEvent.ShowSubscriptionStarted
                // The flow turns true at once, while the start date is only saved later, when the
                // event is consumed.
                reengagementFlow.value = true
            } else if (requirements.activeOffer(dateFormat, dateNow())) {
                // complete() has already checked that isSubscriber is not null, so the non-null
                // assertion holds here.
                if (requirements.isSubscriber!!) {
                    // no longer want to show offer if they re-subscribe
                    userPrefs.saveBool("${REENGAGEMENT_ONE}$SHOWN_SUFFIX", true)
                    reengagementFlow.value = false
                } else {
                    // continue showing offers until they have all run or user is subscribed
                    reengagementFlow.value = true
                }
            } else {
                // no view to show
                reengagementFlow.value = false
            }
        }
    }

    // Refreshes only the fields that come from preferences, install date and usage count; values
    // given through the setters are kept.
    private fun updateFromPrefs() {
        updateState {
            copy(
                offerStartDates = keys.associateWith { userPrefs.loadString(it, "") },
                offerCompleted = keys.filter {
                    // For example, this reads the flag stored under "ReengagementOneShown".
                    userPrefs.loadBool("${it}${SHOWN_SUFFIX}", false)
                },
                daysSinceInstall = userRating.installDate().daysSince(dateFormat, dateNow()),
                appRuns = userRating.usages()
            )
        }
    }

    // A null field means the value is not known yet.
    data class Requirements(
        val offerStartDates: Map<String, String>? = null,
        val offerCompleted: List<String>? = null,
        val daysSinceInstall: Int? = null,
        val drawingsCount: Int? = null,
        val appRuns: Int? = null,
        val isSubscriber: Boolean? = null,
        val oneOffPurchases: Int? = null,
        val largeScreen: Boolean? = null,
        val onCanvas: Boolean? = null,
        val featureEnabled: Boolean = true // manually request reengagement features to be turned on or off
    ) {

        fun showExpiredTrial(dateFormat: DateFormat, dateNow: Date): Boolean {
            // True when the offer is not marked as shown and its start date lies more than
            // OFFER_PERIOD_DAYS days in the past.
            val activeTrial = offerCompleted?.contains(REENGAGEMENT_ONE) != true &&
                offerStartDates?.get(REENGAGEMENT_ONE)?.let { date ->
                    date.daysSince(dateFormat, dateNow) > OFFER_PERIOD_DAYS
                } == true

            return activeTrial
        }


        /**
         * onCanvas, daysSinceInstall and offerCompleted are not checked here; meetsCriteriaToStart
         * treats missing ones as failing.
         */
        fun complete() = featureEnabled &&
                offerStartDates != null &&
                drawingsCount != null &&
                (isSubscriber != null) &&
                (oneOffPurchases != null) &&
                appRuns != null &&
                (largeScreen != null)

        /**
         * For example, a user who installed 31 days ago, with 10 runs, 5 drawings, no purchases, a
         * large screen and the canvas open, qualifies. At exactly 30 days the user does not
         * qualify. The assertion on drawingsCount holds because complete() ran first.
         */
        fun meetsCriteriaToStart() =
            offerStartDates?.run { offerNotStarted() } == true &&
                offerCompleted?.run { !contains(REENGAGEMENT_ONE) } == true &&
                onCanvas == true &&
                isSubscriber == false &&
                largeScreen == true &&
                oneOffPurchases == 0 &&
                (daysSinceInstall ?: 0) > 30 &&
                (appRuns ?: 0) >= 10 &&
                drawingsCount!! >= 5

        private fun offerNotStarted() =
            offerStartDates?.run {
                // The empty-string default that updateFromPrefs loads counts as not started.
                !containsKey(REENGAGEMENT_ONE) || get(REENGAGEMENT_ONE)?.isNotBlank() != true
            } ?: true

        fun activeOffer(dateFormat: DateFormat, dateNow: Date): Boolean {
            // Active while the offer is not shown, the date parses, and no more than seven days
            // have passed, so days 0 to 7 inclusive.
            val activeOffer = offerStartDates?.run {
                offerCompleted?.contains(REENGAGEMENT_ONE) != true &&
                    containsKey(REENGAGEMENT_ONE) &&
                    get(REENGAGEMENT_ONE)!!.validDate(dateFormat) &&
                    get(REENGAGEMENT_ONE)!!.daysSince(dateFormat,
                        dateNow
                    ) <= OFFER_PERIOD_DAYS
            } ?: false
            return activeOffer
        }

        /**
         * Because && stops early, a blank or unparsable value is rejected before daysSince is
         * called on it.
         */
        private fun String.validDate(dateFormat: DateFormat) =
            try {
                dateFormat.parse(this)
                true
            } catch (e: Exception) {
                false
            }
    }

    companion object {
        /**
         * Used both for the expiry and active thresholds and for the computed end dates.
         */
        const val OFFER_PERIOD_DAYS = 7

        // used as prefs key
        const val REENGAGEMENT_ONE = "ReengagementOne"

        const val SHOWN_SUFFIX = "Shown"
    }
}
