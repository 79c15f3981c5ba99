/*
 * After an optional wait, blurs the background with the drawing's thumbnail, shows a blanking
 * view, reports the open to userRating and sets the header to loading, then navigates to the
 * canvas with the drawing's arguments.
 */
package com.dalvavel.concepts

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import java.util.Date
import kotlinx.coroutines.delay

class GalleryFragmentOpenDrawing(

    private val delayMillis: Long,
    private val fragment: GalleryFragment,
    private val drawingId: GalleryId,
    private val activity: FragmentActivity,
    private val projectId: GalleryId,
    private val projectSource: ProjectSource,
    private val drawingName: String,
    private val isNew: Boolean,
    private val autoOpened: Boolean,
    private val url: String,
    private val importImagePath: String
) {
    suspend operator fun invoke() {
        // A zero delay skips the suspension entirely.
        if (delayMillis != 0L)
            delay(delayMillis)
        val thumbnail = fragment.galleryRepo.loadThumbnail(drawingId)
        val blurBitmap = thumbnail?.bitmap
        fragment.blurBackground.updateBlurBitmap(blurBitmap)
        fragment.blankingView.createCanvasFadeBackground()
        fragment.blankingView.show()
        // Pauses a fixed 100 ms after the blanking view is shown, before the open is recorded and
        // navigation starts.
        delay(100)
        fragment.userRating.drawingOpened(Date())
        fragment.headerBar.drawingLoading()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        val currentDestination: NavDestination? = navController.currentDestination
        // Navigation happens only when there is no current destination or it is not the canvas, so
        // a repeated call does not push a second canvas.
        if (currentDestination == null || currentDestination.id != R.id.canvasFragment) {
            val projectName = projectId.stringValue
            val imageName = drawingId.stringValue
            // The source travels as its enum ordinal, so reordering the ProjectSource constants
            // changes the value sent.
            val projectSourceId = projectSource.ordinal
            // With no thumbnail, the canvas background falls back to white.
            val backgroundColor = thumbnail?.backgroundColor ?: activity.getColor(R.color.white)
            val nav =
                GalleryFragmentDirections.actionOpenDrawing(
                    projectName, imageName, projectSourceId, drawingName, isNew, autoOpened, backgroundColor, url,
                    importImagePath
                )
            navController.navigate(nav)
        }
    }
}
