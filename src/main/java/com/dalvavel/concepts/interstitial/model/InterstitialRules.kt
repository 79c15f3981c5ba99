/*
 * Decides which interstitial screen may appear by combining flags passed at construction, state
 * pushed in through the setters, one-off event flags and dates stored in UserPreferences, and the
 * purchase-reminder, re-engagement and reverse-trial models it delegates to. Callers feed device,
 * network, store and subscription state through the set methods, then query the shouldShow checks.
 * Most checks require a pending one-off event, and consumeEvent clears that event once the
 * matching screen has been shown so it does not repeat. All "now" dates come from getDate, so the
 * clock can be supplied from outside.
 */
package com.dalvavel.concepts.interstitial.model

import com.dalvavel.concepts.plusDays
import com.dalvavel.concepts.analytics.savePromoDetails
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication
import com.dalvavel.concepts.extensions.daysSince
import com.dalvavel.concepts.interstitial.Interstitial
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.reengagement.ReengagementStateModel
import com.dalvavel.concepts.reminder.model.PurchaseReminderStateModel
import com.dalvavel.concepts.reversetrial.ReverseTrial
import com.dalvavel.concepts.store.Sku
import com.dalvavel.concepts.whatsnew.model.WhatsNewConditions
import java.util.Date

class InterstitialRules(
    private val whatsNewConditions: WhatsNewConditions?,
    private val userPreferences: UserPreferences,
    private val userRating: UserRating,
    private val recentlyUpdated: Boolean = false,
    private val getDate: () -> Date,
    private val whatsNewEnabled: Boolean = true,
    private val newsletterEnabled: Boolean = true,
    private val cfbEnabled: Boolean = true,
    private val purchaseReminderStateModel: PurchaseReminderStateModel,
    private val reengagementStateModel: ReengagementStateModel,
    private val reverseTrial: ReverseTrial?
) {

    /**
     * While true, it blocks first-time setup, what's new, newsletter, questionnaire, re-engagement
     * and concepts-for-business.
     */
    private var xrInterfaceActive = false
    private var networkAvailable = true
    private var gotStoreData = false
    /**
     * Stays null until setStoreData receives a non-null list. shouldShowReverseTrialStart compares
     * with != true, so unknown counts as no purchases.
     */
    private var hasPurchases: Boolean? = null
    private var alreadySignedUpToNewsletter = false
    /**
     * Stays null until setTeamsUser is called. Concepts-for-business requires exactly false, so an
     * unknown value blocks it.
     */
    private var teamsUser: Boolean? = null
    private var bytebotUser = false
    private var questionnaireCompleted = false
    private var questionnaireAnswerApplication: UserQuestionnaireApplication? = null

    fun xrInterfaceActive(active: Boolean) {
        xrInterfaceActive = active
    }

    fun setQuestionnaireCompletedViaAccount(
        completed: Boolean,
        answeredApplications: List<UserQuestionnaireApplication>
    ) {
        questionnaireCompleted = completed
        // Keeps the answer that ranks highest, in the order School, Personal, Work. For example,
        // [Work, Personal] gives Personal, and an empty list gives null. Only the School value
        // affects anything, by hiding concepts-for-business.
        questionnaireAnswerApplication = answeredApplications.minByOrNull {
            when (it) {
                UserQuestionnaireApplication.School -> 0
                UserQuestionnaireApplication.Personal -> 1
                UserQuestionnaireApplication.Work -> 2
            }
        }
    }

    fun setOnCanvas(onCanvas: Boolean) {
        reengagementStateModel.setOnCanvas(onCanvas)
        // The reverse trial is re-evaluated whenever canvas presence changes.
        reverseTrial?.refreshState()
    }

    fun shouldShowPurchaseReminder(): Boolean {
        return purchaseReminderStateModel.shouldShow(getDate())
    }

    fun updateLastDateShownPurchaseReminder(date: Date) {
        purchaseReminderStateModel.updateLastDateShown(date)
    }

    /**
     * Delegates to the re-engagement model. shouldShowReengagement only checks whether an event is
     * pending, so this call is what takes it.
     */
    fun consumeReengagementEvent() = reengagementStateModel.consumeEvent()

    fun recordConceptsForBusinessAction(action: InterstitialViewModel.ConceptsForBusinessAction) {
        // Formatted with the shared Interstitial.dateFormat so shouldShowConceptsForBusiness can
        // parse it back with daysSince.
        val today = Interstitial.dateFormat.format(getDate())

        // Every action, Dismissed included, stores the date, which restarts the 180-day wait.
        userPreferences.saveString("KeyConceptForBusinessLastShown", today)

        when (action) {
            InterstitialViewModel.ConceptsForBusinessAction.Dismissed -> {}
            InterstitialViewModel.ConceptsForBusinessAction.CreateATeamChosen,
            InterstitialViewModel.ConceptsForBusinessAction.SendToColleagueChosen -> {
                // Once set, shouldShowConceptsForBusiness returns false permanently.
                userPreferences.saveBool("KeyConceptForBusinessInteractedWith", true)
            }
        }
    }

    fun setDrawingsCount(count: Int) {
        reengagementStateModel.setDrawingsCount(count)
    }

    fun setNetworkAvailable(available: Boolean) {
        this.networkAvailable = available
    }

    fun setLargeScreen(isLargeScreen: Boolean) {
        reengagementStateModel.setLargeScreen(isLargeScreen)
    }

    fun setTeamsUser(teamsUser: Boolean) {
        this.teamsUser = teamsUser
    }

    fun setStoreData(gotProducts: Boolean, purchases: List<Sku>?) {
        purchaseReminderStateModel.setStoreData(gotProducts, purchases?.isNotEmpty())
        // Requires both inputs. For example, gotProducts true with an empty list gives
        // gotStoreData true and hasPurchases false, while a null list leaves hasPurchases null.
        gotStoreData = gotProducts && purchases != null
        hasPurchases = purchases?.isNotEmpty()

        // Only update the reverse trial once purchase data is known
        purchases?.let { skus -> reverseTrial?.setHasOneOffPurchase(skus.isNotEmpty()) }
    }

    fun setSubscriber(isPaidSubscriber: Boolean, trialUser: Boolean, byteBotUser: Boolean) {
        bytebotUser = byteBotUser
        reengagementStateModel.setSubscriber(isPaidSubscriber)
        purchaseReminderStateModel.setSubscriber(isPaidSubscriber, trialUser)
    }

    fun shouldShowFirstTimeSetup(controlsArePositionsDefault: Boolean, isNewDrawing: Boolean): Boolean {
        // Requires exactly one drawing created, so this screen can only appear on the first
        // drawing.
        return controlsArePositionsDefault
            && (userPreferences.drawingsCreated() == 1)
            && isNewDrawing
            && !xrInterfaceActive
            && userPreferences.shouldRunOneOffEvent("KeyShowFirstTimeSetup")
    }

    fun shouldShowWhatsNew(drawingAutoOpened: Boolean): Boolean {
        // The null check on whatsNewConditions lets the later call read currentVersionCode. The
        // one-off key is built from that version code, so each version has its own pending flag.
        return drawingAutoOpened && whatsNewEnabled && !xrInterfaceActive && whatsNewConditions != null
            && userPreferences.loadBool("EverUpdated") == true
            && userPreferences.shouldRunOneOffEvent(
            UserPreferences.keyRunWhatsNewStartup(
                whatsNewConditions.currentVersionCode
            )
        )
    }

    fun shouldShowReverseTrialStart(): Boolean {
        // Both one-off events must still be pending. consumeEvent clears both together, which also
        // uses up KeyRunStartupOnboarding.
        return reverseTrial != null
            && hasPurchases != true
            && userPreferences.shouldRunOneOffEvent("KeyShownReverseTrialStart")
            && userPreferences.shouldRunOneOffEvent("KeyRunStartupOnboarding")
    }

    fun shouldShowReverseTrialEnd(): Boolean {
        // Requires gotStoreData, so it waits until the product and purchase data have both
        // arrived.
        return reverseTrial != null
            && gotStoreData
            && reverseTrial.isExpired
            && userPreferences.shouldRunOneOffEvent("KeyShownReverseTrialEnd")
    }

    fun shouldShowNewsletterSignup(isNewDrawing: Boolean): Boolean {

        return networkAvailable
            && userPreferences.shouldRunOneOffEvent("KeyShowNewsletterSignup")
            && userPreferences.minutesUsed() >= 10
            && !xrInterfaceActive
            && isNewDrawing
            && userPreferences.drawingsCreated() >= 2
            && newsletterEnabled
            && !alreadySignedUpToNewsletter
    }

    fun shouldShowQuestionnaire(): Boolean {
        // This is true after an update or once at least 10 drawings exist.
        val showImmediately =
            recentlyUpdated || userPreferences.drawingsCreated() >= 10

        // The branches are tried top to bottom, so the blocking conditions win before the offline
        // deferral. This check writes preferences as a side effect.
        return when {
            xrInterfaceActive -> false
            questionnaireCompleted -> false
            reverseTrial != null && reverseTrial.isActive -> false
            !userPreferences.shouldRunOneOffEvent("KeyShowQuestionnaire") -> false
            // A deferred questionnaire appears on the first online check and clears the deferral
            // flag. This happens even if showImmediately has since become false.
            networkAvailable && userPreferences.loadBool("KeyShowQuestionnaireWhenNextOnline", false) -> {
                userPreferences.saveBool("KeyShowQuestionnaireWhenNextOnline", false)
                true
            }
            // When offline and the questionnaire is due, it remembers to show it later and returns
            // false for now.
            !networkAvailable && showImmediately -> {
                userPreferences.saveBool("KeyShowQuestionnaireWhenNextOnline", true)
                false
            }
            else -> showImmediately
        }
    }

    fun shouldShowReengagement(): Boolean {
        return !xrInterfaceActive
            && reengagementStateModel.reengagementEvent != null
    }

    fun setAlreadySignedUpToNewsletter(signedUp: Boolean) {
        this.alreadySignedUpToNewsletter = signedUp
    }

    fun shouldPromptForReview(date: Date): Boolean {
        return userRating.shouldPromptAfterClosingDrawing(date)
    }

    fun shouldShowConceptsForBusiness(): Boolean {

        val lastShown =
            userPreferences.loadString("KeyConceptForBusinessLastShown", "")

        val installDate = userRating.installDate()

        // Worked example: an install 61 days ago with a last showing 179 days ago gives false. At
        // 180 days it gives true, provided the other conditions hold.
        return !xrInterfaceActive
            && cfbEnabled
            && (teamsUser == false)
            && installDate.daysSince(Interstitial.dateFormat, getDate()) > 60
            && (lastShown.isEmpty() || lastShown.daysSince(Interstitial.dateFormat, getDate()) >= 180)
            && !userPreferences.loadBool("KeyConceptForBusinessInteractedWith", false)
            && !bytebotUser
            && questionnaireAnswerApplication != UserQuestionnaireApplication.School
    }

    /**
     * Call this after a screen is shown, so that its one-off flag is cleared and its shouldShow
     * check stops returning true.
     */
    fun consumeEvent(event: InterstitialViewModel.Event) {
        when (event) {
            is InterstitialViewModel.Event.ShowWhatsNew -> {
                if (whatsNewConditions != null) {
                    userPreferences.clearOneOffEvent(
                        UserPreferences.keyRunWhatsNewStartup(whatsNewConditions.currentVersionCode)
                    )
                }
            }
            is InterstitialViewModel.Event.ShowFirstTimeSetup -> {
                userPreferences.clearOneOffEvent("KeyShowFirstTimeSetup")
            }
            is InterstitialViewModel.Event.ShowNewsletter -> {
                userPreferences.clearOneOffEvent("KeyShowNewsletterSignup")
            }
            is InterstitialViewModel.Event.ShowQuestionnaire -> {
                userPreferences.clearOneOffEvent("KeyShowQuestionnaire")
            }
            is InterstitialViewModel.Event.ShowReverseTrialStart -> {
                reverseTrial?.let {
                    userPreferences.clearOneOffEvent("KeyShownReverseTrialStart")
                    userPreferences.clearOneOffEvent("KeyRunStartupOnboarding")
                    val promoId = it.promoId()
                    // The promo expiry is set to eight days after the current date and stored in
                    // the shared date format.
                    val promoExpiry = Interstitial.dateFormat.format(getDate().plusDays(8))
                    userPreferences.savePromoDetails(promoId, promoExpiry, "")
                }
            }
            is InterstitialViewModel.Event.ShowReverseTrialEnd -> {
                userPreferences.clearOneOffEvent("KeyShownReverseTrialEnd")
            }
            is InterstitialViewModel.Event.ShowPurchaseReminder -> {
                // This routes through the state model, so shouldShowPurchaseReminder will measure
                // from this date.
                updateLastDateShownPurchaseReminder(getDate())
            }
            is InterstitialViewModel.Event.ShowConceptsForBusiness,
            is InterstitialViewModel.Event.NoInterstitial,
            is InterstitialViewModel.Event.ShowReengagement,
            is InterstitialViewModel.Event.ShowPromptForReview -> {
                // no one off event management
            }
        }

    }

    /**
     * Starts the extension in the re-engagement model. This class keeps no state for it.
     */
    fun trialExtension() {
        reengagementStateModel.startExtension()
    }
}
