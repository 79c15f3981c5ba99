/*
 * Forwards each emitted count to the interstitial view model as the total drawings count.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

private class GalleryFragmentOnCreateViewCountCollector(private val fragment: GalleryFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.interstitialViewModel.setTotalDrawingsCount(value)
    } }
