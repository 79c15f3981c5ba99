/*
 * Turns each background and mode pair into window styling for the main activity: the Boolean sets
 * the status bar icon appearance and the background picks the screen root colour. Every change is
 * made inside a single version check.
 */
package com.dalvavel.concepts

import android.os.Build
import androidx.core.view.WindowCompat
import com.dalvavel.concepts.viewmodel.AppViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

internal class AppBackgroundCollector(
    private val mainActivity: MainActivity
) : FlowCollector<Pair<AppViewModel.AppBackground, Boolean>> {
    override suspend fun emit(value: Pair<AppViewModel.AppBackground, Boolean>) {
        val (background, proMode) = value
        // Only Android 15 (API 35) and later are styled. On older versions an emission changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.getInsetsController(mainActivity.window, mainActivity.window.decorView)
                .apply { isAppearanceLightStatusBars = proMode }
            // A Canvas background carries a ready colour int. A Gallery background holds a colour
            // resource id, which is resolved through the activity.
            mainActivity.binding.screenRoot.setBackgroundColor(
                when (background) {
                    is AppViewModel.AppBackground.Canvas -> background.color
                    is AppViewModel.AppBackground.Gallery ->
                        mainActivity.getColor(background.colorResId)
                }
            )
        }
    }
}
