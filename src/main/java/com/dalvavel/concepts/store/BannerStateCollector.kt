/*
 * Reacts to each emission of an in-app purchase triple by reconfiguring the fragment's trial
 * banner from its third element and a viewmodel-provided title, reading the fragment's view
 * binding.
 */
package com.dalvavel.concepts.store

import com.dalvavel.concepts.store.view.StoreBannerView
import kotlinx.coroutines.flow.FlowCollector

internal class BannerStateCollector(private val fragment: StoreFreeFragment) :
    FlowCollector<Triple<IAPResults, Boolean, StoreBannerView.State>> {
    override suspend fun emit(value: Triple<IAPResults, Boolean, StoreBannerView.State>) {
        // Only the banner state is used; the first two elements of the triple are ignored.
        fragment.binding.trialBanner.configure(
            value.third,
            fragment.viewModel.subBannerTitle(fragment.requireContext())
        )
    }
}
