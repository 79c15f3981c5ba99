/*
 * Passes each emitted pair of header space values unchanged to the fragment's notification view.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

private class GalleryHeaderSpaceCollector(val galleryFragment: GalleryFragment) :
    FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(pair: Pair<Int, Int>) {
        galleryFragment.notificationView.updateHeaderBarSpace(pair)
    }
}
