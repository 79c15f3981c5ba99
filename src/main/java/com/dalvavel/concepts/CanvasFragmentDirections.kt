/*
 * Builds the navigation action from the canvas to onboarding, putting the help type and window
 * background into the arguments as ints under their own names, together with the
 * action_openOnboarding id.
 */
package com.dalvavel.concepts

import android.os.Bundle
import androidx.navigation.NavDirections

class CanvasFragmentDirections private constructor() {
  private data class ActionOpenOnboarding(
    val helpType: Int,
    val windowBackground: Int
  ) : NavDirections {
    override val arguments: Bundle
      get() {
      val result = Bundle()
      result.putInt("helpType", this.helpType)
      result.putInt("windowBackground", this.windowBackground)
      return result
    }

    override val actionId: Int = R.id.action_openOnboarding
  }

  companion object {
    /**
     * Returns the NavDirections interface type, so the private data class stays hidden from
     * callers.
     */
    fun actionOpenOnboarding(helpType: Int, windowBackground: Int): NavDirections =
        ActionOpenOnboarding(helpType, windowBackground)
  }
}
