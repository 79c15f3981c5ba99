/*
 * Opens a drawing from the gallery. After an optional wait, it uses the drawing's thumbnail to
 * prepare a blurred, blanked-out transition, records the open, marks the header bar as loading and
 * clears any pending on-appear action. It then navigates to the canvas with the drawing's
 * arguments. All inputs are fixed at construction, and open must be called from a coroutine
 * because it suspends.
 */
package com.dalvavel.concepts

import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.viewmodel.GalleryViewModel

import java.util.Date

import kotlinx.coroutines.delay

internal class OpenDrawingAction(
    private val delayMillis: Long,
    private val fragment: GalleryFragment,
    private val drawingId: GalleryId,
    private val activity: FragmentActivity,
    private val projectId: GalleryId,
    private val projectSource: ProjectSource,
    private val importPath: GalleryViewModel.ImportPath?,
    private val drawingName: String,
    private val isNew: Boolean,
    private val autoOpened: Boolean,
    private val url: String?
) {
  suspend fun open() {
    if (delayMillis != 0L) {
      delay(delayMillis)
    }
    val thumbnail = fragment.galleryRepo.loadThumbnail(drawingId)
    // A missing thumbnail passes null to the blur view.
    fragment.blurBackground.updateBlurBitmap(thumbnail?.bitmap)
    fragment.blankingView.createCanvasFadeBackground()
    fragment.blankingView.show()
    delay(100)

    fragment.userRating.drawingOpened(Date())
    fragment.headerBar.drawingLoading()
    fragment.appViewModel.clearOnAppearAction()

    val navController = activity.findNavController(R.id.nav_host_fragment)
    val currentDestination = navController.currentDestination
    // Navigation is skipped when the canvas is already the current destination, but every step
    // above still runs.
    if (currentDestination?.id != R.id.canvasFragment) {
      // Image imports go in the image path argument, every other import in the video path argument
      val imagePath = (importPath as? GalleryViewModel.ImportPath.Image)?.filePath
      // When importPath is null, both paths come out null.
      val videoPath = importPath.takeIf { it !is GalleryViewModel.ImportPath.Image }?.filePath
      // The background color falls back to white when there is no thumbnail, and the project
      // source is passed as its enum ordinal.
      navController.navigate(
          GalleryFragmentDirections.actionOpenDrawing(projectId.stringValue, drawingId.stringValue, projectSource.ordinal, drawingName, isNew, autoOpened, thumbnail?.backgroundColor ?: activity.getColor(R.color.white), url, imagePath, videoPath))
    }
  }
}
