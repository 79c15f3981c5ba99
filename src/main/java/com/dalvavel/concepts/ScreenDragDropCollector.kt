package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.AppViewModel
import kotlinx.coroutines.flow.FlowCollector

class ScreenDragDropCollector(private val activity: MainActivity) :
    FlowCollector<AppViewModel.Screen?> {
  override suspend fun emit(value: AppViewModel.Screen?) {
    // If not in a state where we directly import dropped URIs (i.e. the gallery or canvas screen),
    // disable dropping on the app's main window
    if (activity.dragDropController != null) {
      // Dropping is enabled only on Gallery and Canvas; a null screen and Onboarding disable it.
      // Nothing happens without a controller.
      when (value) {
        null ->
            activity.dragDropController?.setEnabled(false)
        AppViewModel.Screen.Gallery -> activity.dragDropController?.setEnabled(true)
        AppViewModel.Screen.Canvas -> activity.dragDropController?.setEnabled(true)
        AppViewModel.Screen.Onboarding -> activity.dragDropController?.setEnabled(false)
      }
    }
  }
}
