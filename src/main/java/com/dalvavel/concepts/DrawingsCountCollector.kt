/*
 * Passes each drawing count to the interstitial view model; toInt drops any fractional part of the
 * Number.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

class DrawingsCountCollector(private val fragment: GalleryFragment) :
    FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        fragment.interstitialViewModel.setTotalDrawingsCount(value.toInt())
    }

}
