/*
 * Starts the gallery's initial data scan each time true arrives; false is ignored.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

class InitialScanCollector(
    private val fragment: GalleryFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) fragment.galleryViewModel.initialDataScan()
    }

}
