/*
 * Collects Boolean values and shows the fragment's header bar only while the received value is
 * false.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.view.extensions.visible
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryFragmentHeaderBarCollector<T>(
    private val fragment: GalleryFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.headerBar.visible(!value)
    }
}
