/*
 * Applies an emitted top padding to the gallery pager and the actions list, keeping their other
 * sides, and shifts the notification view by the same offset.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect updates to the top padding offset of the gallery views.
 */
class PaddingOffsetCollector(private val fragment: GalleryFragment) : FlowCollector<Int> {
    override suspend fun emit(padding: Int) {
        // The current left, right and bottom values are read back, so only the top changes. For
        // example, 48 sets the top to 48 and leaves the rest as they were.
        fragment.binding.galleryPager.setPadding(
            fragment.binding.galleryPager.paddingLeft,
            padding,
            fragment.binding.galleryPager.paddingRight,
            fragment.binding.galleryPager.paddingBottom
        )
        fragment.binding.galleryActionsList.setPadding(
            fragment.binding.galleryActionsList.paddingLeft,
            padding,
            fragment.binding.galleryActionsList.paddingRight,
            fragment.binding.galleryActionsList.paddingBottom
        )
        fragment.binding.notificationView.updateVerticalOffset(padding)
    }
}
