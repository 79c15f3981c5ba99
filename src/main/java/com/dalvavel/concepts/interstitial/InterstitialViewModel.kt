/*
 * Decides which interstitial, if any, the client should show at each navigation point, asking
 * InterstitialRules for every check and publishing the result as an Event on a MutableEventFlow.
 * The setter methods push account, store, subscription, drawing, screen and network state into the
 * rules object. canvasVisible, galleryLoaded and galleryVisible each wait for complete store data
 * or a timeout, then walk a fixed priority list and emit one event, NoInterstitial included. The
 * client hands each handled event back through consumeEvent so that both the flow and the rules
 * see it. cleanStart and the two drawing flags are shared state that change which checks pass and
 * which slot is used.
 */
package com.dalvavel.concepts.interstitial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.core.Cloud.UserQuestionnaireApplication
import com.dalvavel.concepts.interstitial.model.InterstitialRules
import com.dalvavel.concepts.reengagement.ReengagementStateModel
import com.dalvavel.concepts.store.Sku
import com.dalvavel.concepts.utility.MutableEventFlow
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Interstitials
 *
 * InterstitialRules provides the rules, while InterstitialViewModel facades it to the client. The client feeds in the
 * necessary state, reports gallery and canvas visibility, and consumes the flow of events that tells it which
 * interstitial, if any, to show.
 */
class InterstitialViewModel(
    private val interstitialRules: InterstitialRules,
    private val storeDataTimeout : Long = 1500 // 1.5 seconds
) : ViewModel() {
    //region public interface
    sealed class Event(
        open val lightMode: Boolean?,
        open val slot: Slot?
    ) {
        /**
         * Emitted when no rule matches, so every visibility report still gets an answer; this is
         * the only event whose lightMode and slot are null.
         */
        data object NoInterstitial : Event(null, null)

        data class ShowReverseTrialStart(
                override val lightMode: Boolean,
                override val slot: Slot,
        ) : Event(lightMode, slot)

        data class ShowReverseTrialEnd(
                override val lightMode: Boolean,
                override val slot: Slot,
        ) : Event(lightMode, slot)

        data class ShowWhatsNew(
                override val lightMode: Boolean,
                override val slot: Slot,
        ) : Event(lightMode, slot)

        data class ShowPromptForReview(
                override val lightMode: Boolean,
                override val slot: Slot,
        ) : Event(lightMode, slot)

        data class ShowFirstTimeSetup(
                override val lightMode: Boolean,
                override val slot: Slot,
        ) : Event(lightMode, slot)

        data class ShowPurchaseReminder(
                override val lightMode: Boolean,
                override val slot: Slot,
        ) : Event(lightMode, slot)

        data class ShowConceptsForBusiness(
                override val lightMode: Boolean,
                override val slot: Slot,
        ) : Event(lightMode, slot)

        data class ShowNewsletter(
                override val lightMode: Boolean,
                override val slot: Slot,
        ) : Event(lightMode, slot)

        data class ShowQuestionnaire(
            override val lightMode: Boolean,
            override val slot: Slot,
        ) : Event(lightMode, slot)


        /**
         * Reengagement interstitials: a trial start, a trial end or a trial extension.
         */
        sealed class ShowReengagement(
            override val lightMode: Boolean,
            override val slot: Slot,
        ) : Event(lightMode, slot) {
            // daysCount is filled from the daysOfUsage value of the TrialStart parameters in
            // createReengagementEvent.
            data class ShowReengagementStart(
                    val trialEndDate: Date,
                    val daysCount: Int,
                override val lightMode: Boolean,
                override val slot: Slot,
                val trialNumber : Int
            ) : ShowReengagement(lightMode, slot)

            // isExtension and trialNumber are copied unchanged from the TrialEnd parameters.
            data class ShowReengagementEnd(
                    val isExtension: Boolean,
                override val lightMode: Boolean,
                override val slot: Slot,
                val trialNumber : Int
            ) : ShowReengagement(lightMode, slot)

            data class ShowReengagementExtension(
                override val lightMode: Boolean,
                override val slot: Slot,
            ) : ShowReengagement(lightMode, slot)
        }
    }

    /**
     * Store readiness as two flags; for example products true and purchases false gives complete
     * false, so launchOnStoreData keeps waiting until its timeout.
     */
    data class GotStoreData(val products : Boolean, val purchases : Boolean) {
        val complete : Boolean get() {
            return products && purchases
        }
    }

    /**
     * Where the event arises: OpenDrawing from canvasVisible, GalleryReady or GalleryLoaded from
     * galleryLoaded depending on cleanStart, ReturnToGallery from galleryVisible, and
     * TrialExtension from trialExtension.
     */
    enum class Slot {
        OpenDrawing,

        GalleryLoaded,

        GalleryReady,

        ReturnToGallery,

        TrialExtension
    }

    /** Sent from user module when updated. */
    fun setAccountUserSource(source: CloudAccountLicenseSource?) {
        // Only the Teams source sets the teams flag; null or any other source passes false.
        interstitialRules.setTeamsUser(source == CloudAccountLicenseSource.Teams)
    }

    /**
     * Sent when the store gets data about the available products and the user's purchases.
     */
    fun setStoreData(gotProductsData : Boolean, purchases: List<Sku>?) {
        interstitialRules.setStoreData(gotProductsData, purchases)

        // A non-null purchases list counts as received even when empty; once both flags are true
        // this update releases any block waiting in launchOnStoreData.
        gotStoreData.update {
            GotStoreData(gotProductsData, purchases != null)
        }
    }

    /**
     * The defaults mean a call that omits trialUser or byteBotUser passes false for them.
     */
    fun setSubscriber(isPaidSubscriber: Boolean, trialUser: Boolean = false, byteBotUser: Boolean = false) =
        interstitialRules.setSubscriber(isPaidSubscriber, trialUser, byteBotUser)

    fun xrInterfaceActive(active: Boolean) {
        interstitialRules.xrInterfaceActive(active)
    }

    /** The canvas view has become visible; attempt to display an interstitial, if possible. */
    fun canvasVisible(controlsPositionsAreDefault: Boolean = true, lightMode: Boolean = false) {
        launchOnStoreData {
            interstitialRules.setOnCanvas(true)

            // Worked out before the when, so it is evaluated even if an earlier branch wins; the
            // && means shouldShowPurchaseReminder is asked only when the drawing was auto-opened.
            val showPurchaseReminder = drawingAutoOpened && interstitialRules.shouldShowPurchaseReminder()

            // The first true branch wins, so the order is the priority: reverse trial end,
            // first-time setup, reengagement, what's new, purchase reminder, newsletter,
            // questionnaire.
            val event = when {
                // reverse trial end - top priority
                interstitialRules.shouldShowReverseTrialEnd() -> Event.ShowReverseTrialEnd(lightMode, Slot.OpenDrawing)
                interstitialRules.shouldShowFirstTimeSetup(controlsPositionsAreDefault, isNewDrawing) -> {
                    Event.ShowFirstTimeSetup(lightMode, Slot.OpenDrawing)
                }

                // createReengagementEvent consumes the pending reengagement parameters, so it is
                // only reached after shouldShowReengagement has returned true.
                interstitialRules.shouldShowReengagement() -> createReengagementEvent(lightMode, Slot.OpenDrawing)

                interstitialRules.shouldShowWhatsNew(drawingAutoOpened) -> Event.ShowWhatsNew(lightMode, Slot.OpenDrawing)
                // purchase reminder
                showPurchaseReminder -> Event.ShowPurchaseReminder(lightMode, Slot.OpenDrawing)

                // newsletter
                interstitialRules.shouldShowNewsletterSignup(isNewDrawing) -> Event.ShowNewsletter(lightMode, Slot.OpenDrawing)

                interstitialRules.shouldShowQuestionnaire() -> Event.ShowQuestionnaire(lightMode, Slot.OpenDrawing)

                else -> Event.NoInterstitial
            }

            // NoInterstitial is added as well, so the client hears back after every canvas visit.
            _events.add(event)

            // After the first canvas visit, galleryLoaded uses GalleryLoaded and passes false to
            // its what's new check.
            cleanStart = false
        }
    }

    /**
     * Extends the trial and, if a reengagement is due, emits the trial extension interstitial.
     */
    fun trialExtension(lightMode : Boolean) {
        // Runs at once without waiting for store data, so the rules already hold the extension
        // when the reengagement check below runs.
        interstitialRules.trialExtension()

        val extensionEvent = (if (interstitialRules.shouldShowReengagement()) {
            // After an extension the pending reengagement must be a TrialExtension; any other kind
            // throws IllegalStateException from error.
            if (interstitialRules.consumeReengagementEvent() is ReengagementStateModel.ReengagementParameters.TrialExtension) {
                Event.ShowReengagement.ShowReengagementExtension(lightMode, Slot.TrialExtension)
            } else {
                error("Should be an extension here")
            }
        }
        else {
            null
        })

        // When no reengagement is due nothing is emitted; unlike the visibility methods, there is
        // no NoInterstitial here.
        extensionEvent?.let {
            _events.add(it)
        }
    }

    /**
     * Marks the event consumed in the flow first, then passes it to the rules.
     */
    fun consumeEvent(event: Event) {
        _events.consumed(event)

        interstitialRules.consumeEvent(event)
    }

    fun galleryLoaded(lightMode : Boolean) {
        launchOnStoreData {
            interstitialRules.setOnCanvas(false)

            // For example, if the app opens straight into the gallery, the first load gets
            // GalleryReady; a load after a canvas visit gets GalleryLoaded.
            val slot = (if (cleanStart) {
                Slot.GalleryReady
            } else {
                Slot.GalleryLoaded
            })

            val event = when {
                interstitialRules.shouldShowReverseTrialStart() -> {
                    Event.ShowReverseTrialStart(lightMode, slot)
                }

                interstitialRules.shouldShowReverseTrialEnd() -> {
                    Event.ShowReverseTrialEnd(lightMode, slot)
                }
                // Passing cleanStart means the what's new check is told true only on the first
                // handled load.
                interstitialRules.shouldShowWhatsNew(cleanStart) -> {
                    Event.ShowWhatsNew(lightMode, slot)
                }
                interstitialRules.shouldShowReengagement() -> {
                    createReengagementEvent(lightMode, slot)
                }
                interstitialRules.shouldShowPurchaseReminder() -> {
                    Event.ShowPurchaseReminder(lightMode, slot)
                }

                interstitialRules.shouldShowConceptsForBusiness() -> {
                    Event.ShowConceptsForBusiness(lightMode, slot)
                }

                else -> Event.NoInterstitial
            }

            _events.add(event)

            cleanStart = false
        }
    }

    // True until the first gallery load or canvas visit has been handled
    internal var cleanStart: Boolean = true

    fun galleryVisible(lightMode : Boolean) {
        launchOnStoreData {
            interstitialRules.setOnCanvas(false)
            // Priority here is reverse trial start, reverse trial end, reengagement, then review
            // prompt; cleanStart is left unchanged.
            val event = when {
                interstitialRules.shouldShowReverseTrialStart() -> Event.ShowReverseTrialStart(lightMode, Slot.ReturnToGallery)
                interstitialRules.shouldShowReverseTrialEnd() -> Event.ShowReverseTrialEnd(lightMode, Slot.ReturnToGallery)

                interstitialRules.shouldShowReengagement() -> {
                    createReengagementEvent(lightMode, Slot.ReturnToGallery)
                }

                // The date is taken when the block runs, which may be up to the store-data timeout
                // after galleryVisible was called.
                interstitialRules.shouldPromptForReview(Date()) -> {
                    Event.ShowPromptForReview(lightMode, Slot.ReturnToGallery)
                }

                else -> Event.NoInterstitial
            }

            _events.add(event)
        }
    }

    sealed class ConceptsForBusinessAction {
        data object Dismissed : ConceptsForBusinessAction()
        data object CreateATeamChosen : ConceptsForBusinessAction()
        data object SendToColleagueChosen : ConceptsForBusinessAction()
    }

    fun recordConceptsForBusinessAction(action : ConceptsForBusinessAction) {
        interstitialRules.recordConceptsForBusinessAction(action)
    }
    //endregion

    private val _events = MutableEventFlow<Event>()

    /**
     * The public, read-only side of _events that the client collects.
     */
    val events : Flow<Event> = _events.flow

//region private implementation
    private fun createReengagementEvent(lightMode: Boolean, slot: Slot) : Event {
        // The when has no else, so it compiles only while it covers every kind of
        // ReengagementParameters; each kind maps to the matching event, carrying its data across.
        val reengagementEvent = interstitialRules.consumeReengagementEvent()

        return when (reengagementEvent) {
            is ReengagementStateModel.ReengagementParameters.TrialExtension -> Event.ShowReengagement.ShowReengagementExtension(lightMode, slot)
            is ReengagementStateModel.ReengagementParameters.TrialEnd -> Event.ShowReengagement.ShowReengagementEnd(reengagementEvent.isExtension, lightMode, slot, reengagementEvent.trialNumber)
            is ReengagementStateModel.ReengagementParameters.TrialStart -> Event.ShowReengagement.ShowReengagementStart(reengagementEvent.trialEndDate, reengagementEvent.daysOfUsage, lightMode, slot, reengagementEvent.trialNumber)
        }
    }

    /**
     * Starts with neither flag set; setStoreData is the only code that changes it.
     */
    private val gotStoreData = MutableStateFlow(GotStoreData(products = false, purchases = false))

    /**
     * Runs the block once the store data is complete, or once [storeDataTimeout] has elapsed without it.
     */
    private fun launchOnStoreData(block : suspend () -> Unit) {
        // Launched in viewModelScope, so a pending block is cancelled when the ViewModel is
        // cleared, and each call starts its own coroutine.
        viewModelScope.launch {
            // The timeout result is ignored and block runs either way; with the default 1500 ms,
            // missing purchases delay the block by 1.5 seconds, and if data is already complete
            // first returns at once.
            withTimeoutOrNull(
                storeDataTimeout
            ) {
                gotStoreData.first {
                    it.complete
                }
            }

            block()
        }
    }

    // Whether the drawing was opened automatically
    private var drawingAutoOpened = false

    private var isNewDrawing = false

    /**
     * Both parameters default to false, so a call that omits one resets it; canvasVisible reads
     * them when its delayed block runs, not when it is called.
     */
    fun setDrawingConditions(drawingAutoOpened : Boolean = false, isNewDrawing : Boolean = false) {
        this.drawingAutoOpened = drawingAutoOpened
        this.isNewDrawing = isNewDrawing
    }

    /** Sent from user module when updated. */
    fun setAlreadySignedUpToNewsletter(signedUp: Boolean) {
        interstitialRules.setAlreadySignedUpToNewsletter(signedUp)
    }

    fun setQuestionnaireCompletedViaAccount(completed: Boolean,
                                            answeredApplications: List<UserQuestionnaireApplication>) {
        interstitialRules.setQuestionnaireCompletedViaAccount(completed, answeredApplications)
    }

    fun setTotalDrawingsCount(count: Int) {
        interstitialRules.setDrawingsCount(count)
    }

    fun setLargeScreen(isLargeScreen: Boolean) {
        interstitialRules.setLargeScreen(isLargeScreen)
    }

    fun setNetworkAvailable(available: Boolean) {
        interstitialRules.setNetworkAvailable(available)
    }
}
