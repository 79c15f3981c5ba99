/*
 * Applies the left and right window insets to the screen root only while in the canvas.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.AppViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class WindowInsetsCollector(
    private val mainActivity: MainActivity
) : FlowCollector<AppViewModel.WindowInsetsState> {
    override suspend fun emit(insets: AppViewModel.WindowInsetsState) {
        // Outside the canvas both sides are set to 0.
        mainActivity.binding.screenRoot.setInsets(
            if (insets.inCanvas) insets.left else 0,
            if (insets.inCanvas) insets.right else 0,
        )
    }
}
