/*
 * Builds the one-off purchases store screen: it inflates the layout, creates one ProductView for
 * each brush pack in oneOffProducts(), and then sets up the object market and object library
 * section from the view model. The same pass wires the buy, restore and legal-link handlers.
 * oneOffSkus pairs every one-off Sku with its view, taking Essentials and Pdf from the binding and
 * brush packs from brushPackViews. It is only usable after onCreateView has filled that map and
 * while the binding exists. onViewCreated collects viewModel.iaps and, for each emission, rebuilds
 * that map, passes it to processSkus and refreshes the trial banner.
 */
package com.dalvavel.concepts.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.dalvavel.concepts.databinding.StoreContentOneoffsBinding
import com.dalvavel.concepts.store.view.ProductView
import com.dalvavel.concepts.utility.onResumed
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class StoreOneOffsFragment : Hilt_StoreOneOffsFragment() {
    private var _binding: StoreContentOneoffsBinding? = null
    @Inject
    lateinit var viewModel: OnboardingStoreViewModel
    /**
     * Non-null access to _binding; reading it before onCreateView or after onDestroyView throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Filled in onCreateView; recreating the view overwrites the entries for the same packs with
     * the new views.
     */
    private val brushPackViews = mutableMapOf<BrushPack, ProductView>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StoreContentOneoffsBinding.inflate(inflater)

        // Used as the right margin of each brush-pack view, so neighbouring packs in the scroller
        // are spaced apart.
        val itemMargin = resources.getDimensionPixelSize(R.dimen.default_margin)

        // The small-print format string gets the store name resource inserted as its argument.
        binding.smallPrint.text = resources.getString(
            com.dalvavel.concepts.R.string.store_oneoff_smallprint,
            resources.getString(com.dalvavel.concepts.R.string.store_name))

        // Only brush packs get generated views; Essentials and Pdf already have fixed views in the
        // layout, which oneOffSkus reads directly.
        for (brushPack in oneOffProducts().filterIsInstance<BrushPack>()) {
            // Add the pack to the scroller
            val product = ProductView(
                requireContext(),
                productEnum = brushPackProduct(brushPack),
            )
            brushPackViews[brushPack] = product
            // Fresh params start with zero margins, so the apply only sets the right margin to
            // itemMargin and leaves the other three at zero.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
                .apply { setMargins(leftMargin, topMargin, itemMargin, bottomMargin) }

            binding.brushPacksScroller.addItem(product, layoutParams)
        }

        // The button and the notice are set to opposite states, so exactly one of them shows at
        // this point.
        binding.objectMarketButton.visible(viewModel.inCanvas)
        binding.objectMarketNotice.visible(!viewModel.inCanvas)
        if (viewModel.inCanvas) {
            binding.objectMarketButton.setOnClickListener { viewModel.objectMarketTapped() }
        }
        // The else branch hides the market button again even when inCanvas showed it, so it must
        // run after the visibility lines above.
        if (viewModel.showObjects()) {
            binding.objectLibrary.setDescription(viewModel.objectsDescription(requireContext()))
        } else {
            binding.objectLibrary.visible(false)
            binding.objectMarketButton.visible(false)
        }

        // This reads oneOffSkus, which builds the map, so it must follow the brush-pack loop or
        // the brush-pack lookup throws.
        setBuyButtonListeners(viewModel, oneOffSkus)
        setupRestoreButton(viewModel, binding.restoreButtonOneOffs)
        setupTosPrivacyLinks(viewModel, binding.termsOfService, binding.privacyPolicy)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references; any later binding access throws until onCreateView runs
        // again.
        _binding = null
    }

    /**
     * Built on each access from the current view. It assumes oneOffProducts() holds only
     * Essentials, Pdf and brush packs, because object packs and subscriptions throw.
     */
    private val oneOffSkus: Map<Sku, ProductView> get() = run {
        // associateWith keeps the order of oneOffProducts(); a duplicate sku collapses into a
        // single entry.
        oneOffProducts().associateWith { sku ->
            when (sku) {
                Product.Essentials -> binding.essentials
                Product.Pdf -> binding.pdf
                is BrushPack -> brushPackViews[sku]!!
                is ObjectPackSku -> throw IllegalStateException("Objects can't be bought via one offs store")
                Subscription.SubMonthly, Subscription.SubYearly -> throw IllegalStateException("Product $sku isn't a one off purchase")
            }
        }
    }

    /**
     * Maps each brush pack to the ProductView entry with the same name. The when has no else, so
     * adding a BrushPack needs a new branch here.
     */
    private fun brushPackProduct(brushPack: BrushPack): ProductView.ProductEnum {
        return when(brushPack) {
            BrushPack.BrushPackAirbrushes -> ProductView.ProductEnum.BrushPackAirbrushes
            BrushPack.BrushPackCrossHatching -> ProductView.ProductEnum.BrushPackCrossHatching
            BrushPack.BrushPackExteriorWalls -> ProductView.ProductEnum.BrushPackExteriorWalls
            BrushPack.BrushPackHalftones -> ProductView.ProductEnum.BrushPackHalftones
            BrushPack.BrushPackInkBlot -> ProductView.ProductEnum.BrushPackInkBlot
            BrushPack.BrushPackMemphisPatterns -> ProductView.ProductEnum.BrushPackMemphisPatterns
            BrushPack.BrushPackPastels -> ProductView.ProductEnum.BrushPackPastels
            BrushPack.BrushPackPencils -> ProductView.ProductEnum.BrushPackPencils
            BrushPack.BrushPackPens -> ProductView.ProductEnum.BrushPackPens
            BrushPack.BrushPackSprayPaints -> ProductView.ProductEnum.BrushPackSprayPaints
            BrushPack.BrushPackWaterful -> ProductView.ProductEnum.BrushPackWaterful
            BrushPack.BrushPackTilingPatterns -> ProductView.ProductEnum.BrushPackTilingPatterns
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.onResumed {
            // The second component of each emission is ignored; a non-null results.subscriber is
            // what marks the user as a subscriber.
            viewModel.iaps.collect { (results, _, subBannerState) ->
                this@StoreOneOffsFragment.processSkus(
                    viewModel = viewModel,
                    skus = oneOffSkus,
                    isSubscriber = (results.subscriber != null),
                )

                binding.trialBanner.configure(
                    subBannerState,
                    viewModel.subBannerTitle(requireContext())
                )
            }
        }
    }

}
