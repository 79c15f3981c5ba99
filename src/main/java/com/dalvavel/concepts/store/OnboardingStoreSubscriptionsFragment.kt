/*
 * Drives the onboarding subscription store screen by binding its layout to an injected view model
 * and reacting to three flows tied to the view lifecycle. While started, purchase results from
 * `upgrades.featuresFlow` are pushed into the view model. While resumed, the view model's `iaps`
 * flow refreshes the product views, the coupon button and the trial banner, and its `storeEvents`
 * flow is dispatched to dialogs, navigation and billing calls. The binding exists only between
 * `onCreateView` and `onDestroyView`, so every collector and listener that touches it must run
 * inside that span.
 */
package com.dalvavel.concepts.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.databinding.OnboardingStoreSubscriptionsBinding
import com.dalvavel.concepts.store.dialog.CouponDialog
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.store.view.ProductView
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.onResumed
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel.Event
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingStoreSubscriptionsFragment : Hilt_OnboardingStoreSubscriptionsFragment(),
    View.OnClickListener {
    private var _binding: OnboardingStoreSubscriptionsBinding? = null
    /**
     * Non-null accessor over `_binding`; it throws a NullPointerException if read before
     * `onCreateView` or after `onDestroyView`.
     */
    private val binding: OnboardingStoreSubscriptionsBinding get() = _binding!!

    @Inject
    lateinit var viewModel: OnboardingStoreViewModel

    @Inject
    lateinit var upgrades: Upgrades

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var startup: Startup

    @Inject
    lateinit var connectivity: Connectivity

    @Inject
    lateinit var termsPrivacyListener: TermsPrivacyListener

    @Inject
    lateinit var brushPacks: List<@JvmSuppressWildcards BrushPack>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance and before `onCreateView`, which reads view-model
        // strings and `storeContentConfiguration`.
        viewModel.configure(false, false, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnboardingStoreSubscriptionsBinding.inflate(inflater)
        val context = requireContext()

        binding.freeMessage.setOnClickListener {
            // Leaves the store by popping this destination, without buying anything.
            findNavController().popBackStack()
        }

        binding.subscriptionsDetailsC.text = viewModel.subDescriptionCString(context)
        binding.subscriptionsDetailsD.text = viewModel.subDescriptionDString(context)

        // Must come after `_binding` is assigned, because the `subscriptionSkus` getter reads the
        // binding on each access.
        setBuyButtonListeners(viewModel, subscriptionSkus)
        setupRestoreButton(viewModel, binding.restoreButtonSubs)
        setupTosPrivacyLinks(viewModel, binding.termsOfService, binding.privacyPolicy)

        binding.redeemCoupon.visible(viewModel.storeContentConfiguration.showCouponCode)
        binding.redeemCoupon.setOnClickListener(this)
        binding.proShop.setOnClickListener(this)

        // The spinner starts hidden and is shown only by a `SubmittingCouponCode` event.
        binding.pleaseWait.visible(false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.onResumed {
            // Each emission is destructured into purchase results, sign-in state and banner
            // status. All views are refreshed from that single value.
            viewModel.iaps.collect { (iapResults, signedIn, bannerStatus) ->
                Timber.d("updating fragment ${javaClass.simpleName} iaps, ${signedIn}")
                processSkus(
                    viewModel,
                    subscriptionSkus,
                    iapResults.subscriber != null
                )
                // The coupon can't be redeemed once pro features are enabled.
                binding.redeemCoupon.isEnabled = !iapResults.proEnabled
                binding.trialBanner.configure(
                    bannerStatus,
                    viewModel.subBannerTitle(requireContext())
                )
            }
        }

        viewLifecycleOwner.onStarted {
            // Collected from started rather than resumed, so purchase results keep reaching the
            // view model while the screen is visible but not in front.
            upgrades.featuresFlow.collect { lastIaps ->
                viewModel.setIapsResults(lastIaps)
            }
        }

        viewLifecycleOwner.onResumed {
            // Runs on every resume, so a spinner left showing from a coupon submission before a
            // pause is hidden again.
            binding.pleaseWait.visible(false)

            viewModel.storeEvents.collect { event ->
                Timber.d("storeEvents $event")
                when (event) {
                    Event.EnterCouponCode -> {
                        showCouponDialog()
                    }
                    Event.ObjectMarketTapped -> {
                        // ignore
                    }
                    Event.NoNetwork -> {
                        showUserMessage(
                            resources.getString(com.dalvavel.concepts.store.R.string.no_network_connection)
                        )
                    }
                    is Event.SubmitFailed -> {
                        handleCouponResult(binding.pleaseWait, false, event.errorMsg)
                    }
                    Event.SubmitSuccess -> {
                        // Purchases are refreshed before the spinner is cleared and the thank-you
                        // message is shown.
                        upgrades.refreshPurchases()
                        handleCouponResult(binding.pleaseWait, true)
                        showThanks(
                            binding.contentScrollView,
                            com.dalvavel.concepts.store.R.string.coupon_code_success,
                            false
                        )
                    }
                    Event.SubmittingCouponCode -> {
                        binding.pleaseWait.visible(true)
                    }
                    Event.SubscriptionPurchased -> {
                        showThanks(
                            binding.contentScrollView,
                            R.string.store_thankyou_message_c,
                            false
                        )
                    }
                    is Event.BuySku -> {
                        // Requires the host activity to be an AppCompatActivity. The same cast is
                        // used for restoring purchases.
                        upgrades.buy(event.sku, TransactionSource.Onboarding, activity as AppCompatActivity)
                    }
                    Event.ManageSubscriptions -> {
                        // ignore
                    }
                    Event.OpenMainStore -> {
                        // The main store's one-off section is opened first, then this onboarding
                        // screen is popped from the back stack.
                        startup.openStoreOneOffs()
                        findNavController().popBackStack()
                    }
                    Event.OpenPrivacyPolicy -> {
                        termsPrivacyListener.onShowPrivacyPolicy(ConceptsLinks.Medium.OnboardingStore)
                    }
                    Event.OpenTerms -> {
                        termsPrivacyListener.onShowTerms(ConceptsLinks.Medium.OnboardingStore)
                    }
                    Event.RestorePurchases -> {
                        upgrades.restorePurchases(activity as AppCompatActivity)
                    }
                }
                // Reached after every branch, including the ignored events, so each collected
                // event is passed back exactly once.
                viewModel.consumeEvent(event)
            }
        }
    }

    private fun showCouponDialog() {
        val dialog = CouponDialog.newInstance("")
        // The code the user enters in the dialog is forwarded to the view model. The outcome comes
        // back through `storeEvents`.
        dialog.listener = { viewModel.submitCouponCode(it) }
        dialog.show(requireActivity().supportFragmentManager, "")
    }

    override fun onDestroyView() {
        // Listeners are cleared before `_binding` is nulled, because `allViewsWithListeners` reads
        // the binding and would throw afterwards.
        allViewsWithListeners().forEach { it.setOnClickListener(null) }
        _binding = null
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // Only the coupon and pro shop buttons use this listener. A null view or any other id is
        // ignored.
        when (v?.id) {
            R.id.redeemCoupon -> {
                viewModel.openCouponCode()
            }
            R.id.proShop -> {
                viewModel.openMainStore()
            }
        }
    }

    /**
     * Return all views with click listeners so we can clear them
     */
    private fun allViewsWithListeners() = listOf(
        binding.redeemCoupon,
        binding.proShop,
        binding.freeMessage,
        binding.termsOfService,
        binding.restoreButtonSubs,
        binding.privacyPolicy,
    )

    /**
     * Built from the current binding on each access, so binding must exist by then. Any product
     * other than monthly or yearly throws.
     */
    internal val subscriptionSkus: Map<Sku, ProductView> get() = run {
        // Each product returned by `subscriptionProducts` becomes a key mapped to its own view.
        // For example, monthly and yearly give a two-entry map pointing at `subscriptionMonthly`
        // and `subscriptionYearly`.
        subscriptionProducts().associateWith {
            when (it) {
                Subscription.SubMonthly -> binding.subscriptionMonthly
                Subscription.SubYearly -> binding.subscriptionYearly
                else -> throw IllegalStateException("Product ${it} isn't a subscription")
            }
        }
    }
}
