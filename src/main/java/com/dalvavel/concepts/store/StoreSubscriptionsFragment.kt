/*
 * Shows the subscription purchase screen. onCreateView inflates the binding, fills the description
 * text and passes the view model and the monthly and yearly product views to the shared store
 * setup helpers. While the view is resumed, each emission of viewModel.iaps refreshes the
 * products, the coupon button, the monthly card and the trial banner. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.dalvavel.concepts.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.databinding.StoreContentSubscriptionsBinding
import com.dalvavel.concepts.store.view.ProductView
import com.dalvavel.concepts.utility.onResumed
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The screen to purchase subscriptions
 */
@AndroidEntryPoint
class StoreSubscriptionsFragment: Hilt_StoreSubscriptionsFragment() {
    @Inject lateinit var viewModel: OnboardingStoreViewModel

    /**
     * Nullable backing field, so the view tree can be released in onDestroyView while the fragment
     * instance lives on.
     */
    private var _binding: StoreContentSubscriptionsBinding? = null
    /**
     * Non-null accessor; reading it before inflation or after onDestroyView throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Built on each access from the current binding, so access must come after inflation. Any SKU
     * besides the monthly and yearly plans throws IllegalStateException.
     */
    private val subscriptionSkus: Map<Sku,ProductView> get() = run {
        subscriptionProducts().associateWith {
            when (it) {
                Subscription.SubMonthly -> binding.subscriptionMonthly
                Subscription.SubYearly -> binding.subscriptionYearly
                else -> throw IllegalStateException("Product $it isn't a subscription")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StoreContentSubscriptionsBinding.inflate(inflater)

        val context = requireContext()
        binding.subscriptionsDetailsC.setText(
            viewModel.subDescriptionCString(context)
        )

        // subscriptionSkus is read after inflation here, so its map points at the freshly inflated
        // views.
        setBuyButtonListeners(viewModel, subscriptionSkus)
        setupRestoreButton(viewModel, binding.restoreButtonSubs)
        setupManageSubscriptionsButton(viewModel, binding.manageButtonSubs)
        setupTosPrivacyLinks(viewModel, binding.termsOfService, binding.privacyPolicy)

        binding.redeemCoupon.visible(viewModel.storeContentConfiguration.showCouponCode)
        binding.redeemCoupon.setOnClickListener {
            viewModel.openCouponCode()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the view lifecycle, so the binding is still set while this block
        // runs.
        viewLifecycleOwner.onResumed {
            viewModel.iaps.collect { (results, _, state) ->
                this@StoreSubscriptionsFragment.processSkus(
                    viewModel,
                    subscriptionSkus,
                    results.subscriber != null
                )

                // Coupon redemption is disabled once pro is enabled, and the monthly card is
                // hidden for paid subscribers.
                binding.redeemCoupon.isEnabled = !results.proEnabled
                binding.subscriptionMonthly.visible(!results.paidSubscriber)

                binding.trialBanner.configure(state, viewModel.subBannerTitle(requireContext()))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared before the binding is dropped, because reading binding
        // afterwards would throw.
        binding.redeemCoupon.setOnClickListener(null)
        _binding = null
    }
}
