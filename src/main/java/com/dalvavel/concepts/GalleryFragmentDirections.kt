/*
 * Builds the navigation directions for the two actions that leave the gallery screen. Each private
 * data class pairs a fixed action id with its arguments. The companion's factory functions are the
 * only way to create them, and they return them typed as NavDirections. The argument Bundle is
 * built fresh on every read of arguments.
 */
package com.dalvavel.concepts

import android.os.Bundle
import androidx.navigation.NavDirections

class GalleryFragmentDirections private constructor() {
  /**
   * Carries every argument of the open-drawing action, and the last three default to null; as a
   * data class, two instances with equal fields compare equal.
   */
  private data class ActionOpenDrawing(
    val projectId: String,
    val drawingId: String,
    val projectSource: Int,
    val drawingName: String,
    val newDrawing: Boolean,
    val autoOpened: Boolean,
    val hintColor: Int,
    val url: String? = null,
    val importFromImagePath: String? = null,
    val importFromOtherPath: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_openDrawing

    public override val arguments: Bundle
      get() {
        // Each value is stored under a key that spells out its property name, so the receiving
        // destination must read the same keys with the same types.
        val result = Bundle()
        result.putString("projectId", this.projectId)
        result.putString("drawingId", this.drawingId)
        result.putInt("projectSource", this.projectSource)
        result.putString("drawingName", this.drawingName)
        result.putBoolean("newDrawing", this.newDrawing)
        result.putBoolean("autoOpened", this.autoOpened)
        // Null optional values are still put, so the key is present with a null value rather than
        // absent.
        result.putString("url", this.url)
        result.putInt("hintColor", this.hintColor)
        result.putString("importFromImagePath", this.importFromImagePath)
        result.putString("importFromOtherPath", this.importFromOtherPath)
        return result
      }
  }

  private data class ActionOpenOnboarding(
    val helpType: Int,
    val windowBackground: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.action_openOnboarding

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("helpType", this.helpType)
        result.putInt("windowBackground", this.windowBackground)
        return result
      }
  }

  public companion object {
    /**
     * Passes every argument by name straight through, and callers may leave out the three trailing
     * optional values.
     */
    public fun actionOpenDrawing(
      projectId: String,
      drawingId: String,
      projectSource: Int,
      drawingName: String,
      newDrawing: Boolean,
      autoOpened: Boolean,
      hintColor: Int,
      url: String? = null,
      importFromImagePath: String? = null,
      importFromOtherPath: String? = null
    ): NavDirections = ActionOpenDrawing(
        projectId = projectId,
        drawingId = drawingId,
        projectSource = projectSource,
        drawingName = drawingName,
        newDrawing = newDrawing,
        autoOpened = autoOpened,
        hintColor = hintColor,
        url = url,
        importFromImagePath = importFromImagePath,
        importFromOtherPath = importFromOtherPath
      )

    public fun actionOpenOnboarding(helpType: Int, windowBackground: Int): NavDirections =
        ActionOpenOnboarding(
      helpType = helpType,
      windowBackground = windowBackground
    )
  }
}
