/*
 * Hosts a Compose store screen inside a view and turns the store's events into purchases, links,
 * messages and requests to the host. The constructor inflates the layout and sets up a composition
 * that reads `StoreViewModel.storeState` and sends UI actions back through `uiEvent`. When the
 * view is attached, one coroutine mirrors the busy flag onto a please-wait overlay. A second
 * coroutine handles each store event and then calls `consumeEvent` for it. Close, coupon-code and
 * payment-agreement requests go out on `events`, and the host acknowledges each one through
 * `eventConsumed`.
 */
package com.dalvavel.concepts.controls

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bugsnag.android.performance.compose.MeasuredComposable
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.store.showThanks
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.compose.StoreContent
import com.dalvavel.concepts.store.databinding.StoreOverlayContentBinding
import com.dalvavel.concepts.store.model.StoreEvent
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.emailIntent
import com.dalvavel.concepts.utility.openStoreLink
import com.dalvavel.concepts.utility.showError
import com.dalvavel.concepts.view.backgroundConsumesTouches
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.openIntent
import com.dalvavel.concepts.view.openLink
import com.dalvavel.concepts.view.tintContent
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The view model and the free-trial flow come in through the constructor, while the other
 * collaborators are injected fields. The `init` block reads `colorStates` during construction, so
 * injection must already have happened when it runs.
 */
@AndroidEntryPoint
@SuppressLint("ViewConstructor")
class StoreOverlayView(
    context: Context,
    private val storeViewModel: StoreViewModel,
    private val lightTheme: Boolean,
    private val freeTrialTypeFlow: Flow<Int?>,
) : Hilt_StoreOverlayView(context) {

    /**
     * Each subclass is a data object, so it is a singleton. Its default `id` is therefore
     * generated once per object, and every emission of `Closed` carries the same id.
     */
    sealed class Event(val id: String = UUID.randomUUID().toString()) {
        data object Closed : Event()
        data object ShowCouponCode : Event()
        data object ShowChinaPaymentAgreement : Event()
    }

    private val binding: StoreOverlayContentBinding

    init {
        val inflater = LayoutInflater.from(context)
        // The third argument `true` attaches the inflated layout to this view, so its children
        // become children of the overlay.
        binding = StoreOverlayContentBinding.inflate(inflater, this, true)

        setBackgroundResource(R.drawable.rounded_clip_overlay)
        this.backgroundConsumesTouches()

        binding.composeView.apply {
            // The composition is disposed when the view leaves the window. A later attach composes
            // again from the current store state.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                // The no-argument `collectAsState` reads a `StateFlow`'s current value, so the
                // first frame already has state and later emissions trigger recomposition.
                val state by storeViewModel.storeState.collectAsState()
                MeasuredComposable("StoreScreen") {
                    val colors = colorStates.storeColors(lightTheme)
                    // A new loader is built on every recomposition of this block. The pricer
                    // reference passed in is remembered against `upgrades`, so it stays the same
                    // object across those recompositions.
                    val storeStrings = StoreStringLoader(
                        resources,
                        storeViewModel.storeName,
                        freeTrialTypeFlow,
                        remember(upgrades) { upgrades::productPricer }
                    )
                    // The remembered function references give `StoreContent` stable callbacks. UI
                    // actions flow back into `storeViewModel.uiEvent`, and the view model answers
                    // through `storeState` and `storeEvents`.
                    StoreContent(
                        storeState = state,
                        storeColors = colors,
                        stringLoader = remember(storeStrings) { storeStrings::loadString },
                        events = remember(storeViewModel) { storeViewModel::uiEvent },
                    )
                }
            }
        }
        binding.pleaseWait.tintContent(colorStates.textColor(lightTheme, false))
    }

    /**
     * Closing only emits `Closed`. Removing the overlay is left to whoever collects `events`.
     */
    private fun dismiss() {
        _events.add(Event.Closed)
    }

    @Inject
    lateinit var upgrades: Upgrades

    private fun showUserThanks(msg: String) {
        activity.showThanks(msg, true, lightTheme)
    }

    @Inject
    lateinit var userSupport: UserSupport

    @Inject
    lateinit var fragmentsViewModel: FragmentsViewModel

    @Inject
    lateinit var activity: AppCompatActivity

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var conceptsLinks: ConceptsLinks

    /**
     * The host collects `events` and must pass each handled event back to `eventConsumed`.
     */
    private val _events = MutableEventFlow<Event>()
    val events: Flow<Event> = _events.flow
    fun eventConsumed(event: Event) {
        _events.consumed(event)
    }

    /**
     * While attached, shows the please-wait overlay and handles the store's events.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // `collect` suspends until the scope ends, so the busy flag and the store events each need
        // their own coroutine. Otherwise one would block the other.
        viewScope.launch {
            storeViewModel.pleaseWait.collect {
                binding.pleaseWait.visible(it)
            }
        }
        viewScope.launch {
            storeViewModel.storeEvents.collect {
                Timber.d("storeEvent $it")
                // Each branch maps one store event to a local action: a purchase, a link, an email
                // intent, an error, a thanks message, a support conversation, or a request
                // forwarded to the host.
                when (it) {
                    is StoreEvent.BuyProduct -> {
                        upgrades.buy(it.sku, it.source, activity)
                    }

                    is StoreEvent.OpenFullFeaturesLink -> {
                        fragmentsViewModel.openLink(
                            ConceptsLinks.Link.StoreAllFeatures,
                            ConceptsLinks.Medium.Store2024,
                            true
                        )
                    }

                    is StoreEvent.OpenFullComparisonLink -> {
                        fragmentsViewModel.openLink(
                            ConceptsLinks.Link.StoreFullComparison,
                            ConceptsLinks.Medium.Store2024,
                            true
                        )
                    }

                    is StoreEvent.EmailTo -> {
                        context.openIntent(emailIntent(it.email), true)
                    }

                    is StoreEvent.NoNetwork -> {
                        showError(resources.getString(R.string.no_network_connection))
                    }

                    is StoreEvent.OpenCouponCodeEntry -> {
                        // Coupon entry is not shown by this view. It is forwarded so the host can
                        // present it.
                        _events.add(Event.ShowCouponCode)
                    }

                    is StoreEvent.OpenChinaPaymentAgreement -> {
                        // Like the coupon entry, the payment agreement is only forwarded to the
                        // host as an event.
                        _events.add(Event.ShowChinaPaymentAgreement)
                    }

                    is StoreEvent.OpenPrivacyPolicy -> {
                        context.openLink(
                            conceptsLinks.getLink(
                                ConceptsLinks.Link.PrivacyPolicy,
                                ConceptsLinks.Medium.Store2024
                            ), true
                        )
                    }

                    is StoreEvent.OpenTerms -> {
                        context.openLink(
                            conceptsLinks.getLink(
                                ConceptsLinks.Link.TermsOfService,
                                ConceptsLinks.Medium.Store2024
                            ), true
                        )
                    }

                    is StoreEvent.OpenAskUsAnything -> {
                        userSupport.showConversation(activity)
                    }

                    is StoreEvent.OpenManageSubscriptionNotification -> {
                        // The overlay is asked to close first, and the manage-subscription message
                        // is then shown through `fragmentsViewModel`.
                        dismiss()
                        fragmentsViewModel.showNotification(resources.getString(it.msg))
                    }

                    is StoreEvent.OpenManageSubscriptionNativeLink -> {
                        try {
                            activity.openStoreLink(it.link)
                        } catch (e: ActivityNotFoundException) {
                            // No app can open the native subscription page; only log it
                            Timber.w(e)
                        }
                    }

                    is StoreEvent.OpenManageSubscriptionWebLink -> {
                        // The link comes from a string resource carried by the event, and it is
                        // opened with `Medium.None` rather than the store medium used by the other
                        // links.
                        fragmentsViewModel.openLink(
                            resources.getString(it.link),
                            ConceptsLinks.Medium.None,
                            true
                        )
                    }

                    is StoreEvent.OpenMoreInfoLink -> {
                        fragmentsViewModel.openLink(
                            ConceptsLinks.Link.StoreInfoButton,
                            ConceptsLinks.Medium.Store2024,
                            true
                        )
                    }

                    is StoreEvent.SubmitFailed -> {
                        // `errorMessage` is a string resource id that is resolved here before it
                        // is displayed.
                        showError(context.getString(it.errorMessage))
                    }

                    is StoreEvent.SubmitSuccess -> {
                        // After a successful coupon submission, purchases are refreshed first so
                        // that the redeemed upgrade is picked up, and then the thanks message is
                        // shown.
                        upgrades.refreshPurchases()
                        showUserThanks(resources.getString(com.dalvavel.concepts.R.string.coupon_code_success))
                    }

                    is StoreEvent.Close -> {
                        dismiss()
                    }

                    is StoreEvent.OpenLearn -> {
                        fragmentsViewModel.openLink(
                            ConceptsLinks.Link.Learn,
                            ConceptsLinks.Medium.Store2024,
                            true
                        )

                    }
                    is StoreEvent.OpenTeamsSales -> {
                        fragmentsViewModel.openLink(
                            ConceptsLinks.Link.EnterpriseTeamsSales,
                            ConceptsLinks.Medium.Store2024,
                            true,
                        )
                    }
                    is StoreEvent.RestorePurchases -> {
                        upgrades.restorePurchases(activity)
                    }
                }
                // This runs after the `when`, so each event is acknowledged only once its branch
                // finishes. An exception that escapes a branch skips this call and ends the
                // collecting coroutine.
                storeViewModel.consumeEvent(it)
            }
        }
    }
}
