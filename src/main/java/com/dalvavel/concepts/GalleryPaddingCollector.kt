/*
 * Pushes each emitted top offset to three views: top padding on the pager and actions list, and
 * the notification view's vertical offset.
 */
package com.dalvavel.concepts

import androidx.core.view.updatePadding

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryPaddingCollector(private val fragment: GalleryFragment) :
    FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // updatePadding leaves left, right and bottom padding unchanged.
        fragment.binding.galleryPager.updatePadding(top = value)
        fragment.binding.galleryActionsList.updatePadding(top = value)
        fragment.binding.notificationView.updateVerticalOffset(value)
    }
}
