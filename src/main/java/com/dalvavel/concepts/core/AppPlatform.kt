package com.dalvavel.concepts.core

import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Platform implementation backed by the Android asset manager, resources and the wrapped app
 * services passed in.
 */
class AppPlatform(
    analyticsURL: String,
    packageName: String,
    resources: Resources,
    override val application: AppApplication,
    override val developer: AppDeveloper,
    override val device: AppDevice,
    override val display: AppDisplay,
    private val assetManager: AssetManager,
    override val clipboard: AppClipboard,
    override val diagnostics: AppDiagnostics,
    override val network: AppNetwork,
    override val preferences: AppPreferences)
: Platform {
    /**
     * Returns every file path below path, found by recursing through the asset listing.
     */
    override fun findAssets(path: String): Array<String> {
        val assetPaths = mutableListOf<String>()
        findAssets(assetManager, path, assetPaths)
        return assetPaths.toTypedArray()
    }

    override fun packTextureAtlas(
        atlasFile: File,
        inputImages: Array<AtlasInputImage>,
        maxSize: Int
    ): Boolean {
        // This check sits outside the try, so empty input throws AssertionError instead of
        // returning false. The `!!` on the maxima below relies on at least one bitmap.
        thAssertDebug(!inputImages.isEmpty())

        try {
            // Packs the input images into a grid inside a single PNG written to atlasFile,
            // and writes the normalized region of each image to a JSON file beside it.

            // Load and decode input images.
            val inputBitmaps = ArrayList<Bitmap>(inputImages.size)
            val bitmapOptions = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            // If any image fails to decode, the pack returns false before anything is written.
            for ((_, inputPath) in inputImages) {
                val bitmap = assetManager.open(inputPath).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, bitmapOptions)
                } ?: return false
                inputBitmaps.add(bitmap)
            }

            // Use the largest input dimensions as the size of each grid cell.
            val maxWidth = inputBitmaps.maxByOrNull { it.width }!!.width
            val maxHeight = inputBitmaps.maxByOrNull { it.height }!!.height

            // The number of columns is the rounded-up square root of the number of input images.
            val columns = ceil(sqrt(inputBitmaps.size.toFloat())).toInt()
            thAssertDebug(columns > 0)

            // One row fewer than the column count is tried first; if that can't hold
            // all images, as many rows as columns are used instead.
            val fewerRows = columns - 1
            // Example: 5 images give 3 columns; 2 rows hold 6, so rows = 2. With 7 images, 2 rows
            // hold only 6, so rows = 3.
            val rows = if (fewerRows * columns < inputImages.size) columns else fewerRows

            // Output size in pixels.
            val pixelWidth = columns * maxWidth
            val pixelHeight = rows * maxHeight
            // A failed size check throws AssertionError, which is reported and rethrown by the
            // Throwable branch rather than returning false.
            thAssertDebug(pixelWidth <= maxSize)
            thAssertDebug(pixelHeight <= maxSize)

            // Create the output bitmap.
            val outputBitmap = Bitmap.createBitmap(pixelWidth, pixelHeight, Bitmap.Config.ARGB_8888)
            // Unused cells stay black. For example, 5 images in a 3x2 grid leave one black cell.
            outputBitmap.eraseColor(Color.BLACK)

            // Use a drawing canvas to compose the final image.
            val canvas = Canvas(outputBitmap)
            val canvasPaint = Paint(Paint.FILTER_BITMAP_FLAG)

            for (inputIndex in inputBitmaps.indices) {
                val inputX = (inputIndex % columns) * maxWidth
                val inputY = (inputIndex / columns) * maxHeight
                // Each image is stretched to the full cell, so smaller images are scaled up.
                // FILTER_BITMAP_FLAG smooths that scaling.
                val dstRect = Rect(inputX, inputY, inputX + maxWidth, inputY + maxHeight)
                canvas.drawBitmap(inputBitmaps[inputIndex], null, dstRect, canvasPaint)
            }

            // Save the final image to the specified path.
            atlasFile.outputStream().buffered().use {
                // PNG is lossless, so the quality argument is ignored.
                outputBitmap.compress(Bitmap.CompressFormat.PNG, 0, it)
            }

            // Create a packed regions vector.
            val regions = ArrayList<AtlasRegion>()

            // Compute the normalized region of each image within the atlas.
            for (inputIndex in inputImages.indices) {
                val col = inputIndex % columns
                val row = inputIndex / columns
                regions.add(AtlasRegion(inputImages[inputIndex].identifier, floatArrayOf(
                    col.toFloat() / columns.toFloat(),
                    row.toFloat() / rows.toFloat(),
                    (col + 1).toFloat() / columns.toFloat(),
                    (row + 1).toFloat() / rows.toFloat())))
            }

            // Write the region description JSON.
            val filePath = atlasFile.path
            thAssertDebug(filePath.endsWith(".png"))
            // "atlas.png" becomes "atlas.json". The assertion above guarantees there is a '.' to
            // cut at.
            val packedFilePath = filePath.substring(0, filePath.lastIndexOf('.')) + ".json"
            PrintWriter(packedFilePath).use {
                it.println(GsonBuilder().setPrettyPrinting().create().toJson(
                        mapOf("regions" to regions)))
            }
        } catch (e: Exception) {
            // Ordinary exceptions, such as I/O or decode failures, make the pack return false.
            Timber.w("Failed to pack texture atlas: ${e.message}")
            return false
        } catch (t: Throwable) {
            // Errors such as AssertionError or OutOfMemoryError are reported and then propagated.
            Timber.e("Failed to pack texture atlas (fatal): ${t.message}")
            logFatal(t)
            throw t
        }

        return true
    }

    private fun logFatal(t: Throwable) {
        val errors = StringWriter()
        t.printStackTrace(PrintWriter(errors))
        diagnostics.report(t)
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest of the analytics
     * scope.
     */
    override val analyticsNetwork = AppAnalyticsNetwork(
        analyticsURL,
        CoroutineScope(SupervisorJob() + Dispatchers.IO))

    override val locale = AppLocale(resources, packageName)
}

/**
 * A null listing adds nothing. An empty listing for a path without '.' counts as an empty
 * directory and adds nothing. An empty path lists the asset root, and child paths get no leading
 * '/'.
 */
private fun findAssets(assetManager: AssetManager, path: String, outAssetPaths: MutableList<String>) {
    val assets = assetManager.list(path)
    if (assets != null) {
        // An empty listing for a path containing a '.' is taken to be a file
        if (assets.isEmpty() && path.contains('.')) {
            outAssetPaths.add(path)
        } else {
            for (asset in assets) {
                // Note: AssetManager uses '/' to separate paths,
                // we are consistent with this convention
                findAssets(assetManager,
                    if (path.isNotEmpty()) "$path/$asset" else asset,
                    outAssetPaths)
            }
        }
    }
}
