/*
 * Starts the gallery view model's initial data scan each time the collected Boolean flow emits
 * true; false is ignored.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

private class GalleryFragmentOnCreateScanCollector(private val fragment: GalleryFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.galleryViewModel.initialDataScan()
        }
    } }
