/*
 * Shows the touch blocker only while BlockApp is emitted; any other BlockTouches value passes
 * false to visible.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.view.extensions.visible

import kotlinx.coroutines.flow.FlowCollector

class BlockTouchesCollector(private val activity: MainActivity) : FlowCollector<AppViewModel.BlockTouches> {
    override suspend fun emit(value: AppViewModel.BlockTouches) {
        activity.binding.touchBlocker.visible(value == AppViewModel.BlockTouches.BlockApp)
    }
}
