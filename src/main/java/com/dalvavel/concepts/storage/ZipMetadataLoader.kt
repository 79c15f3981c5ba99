/*
 * Reads drawings stored as zip archives, each holding a thumb.jpg thumbnail and a metadata.json
 * record, and serves thumbnails, orientation and parsed metadata from them. Callers must assign
 * pathMaker first; it maps a project id and drawing id to the archive path used by the id-based
 * methods. Decoded thumbnails and parsed metadata are cached by drawing id alone, and
 * clearCacheEntry and clearCacheEntries drop both. Each method that reads an archive opens its own
 * ZipFile and closes it in finally, and caught archive or parsing failures end in null or a
 * fallback result.
 */
package com.dalvavel.concepts.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dalvavel.concepts.common.Orientation
import com.dalvavel.concepts.common.ThumbnailLoader
import com.dalvavel.concepts.iso8601Format
import com.dalvavel.concepts.model.LegacyGalleryDrawing
import com.dalvavel.concepts.storage.data.MetadataLoader
import com.dalvavel.concepts.storage.model.JsonDrawingMetadata

import java.io.File
import java.io.InputStream
import java.util.Date
import java.util.zip.ZipException
import java.util.zip.ZipFile

import timber.log.Timber

class ZipMetadataLoader(private val gson: Gson) : ThumbnailLoader, MetadataLoader {
    /**
     * Must be set before any id-based method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pathMaker: (String, String) -> String

    private val thumbnailFilename = "thumb.jpg"

    private val metadataFilename = "metadata.json"

    /**
     * Shared by orientation, loadBitmapFromStream and the loadBitmap error log, so its out fields,
     * inJustDecodeBounds and inSampleSize hold whatever the latest decode left there.
     */
    private val boundsOptions = BitmapFactory.Options()

    private val bmpCache = hashMapOf<String, Bitmap>()
    private val metadataCache = hashMapOf<String, LegacyGalleryDrawing>()
    /**
     * Lets the clear methods remove a drawing from both caches in one loop.
     */
    private val caches: List<HashMap<String, out Any>> = listOf(bmpCache, metadataCache)

    // Zips that failed to open, so their errors are only reported once.
    private val failedZips = mutableSetOf<String>()

    /**
     * Uses the cached bitmap's shape when allowed; otherwise decodes the archive thumbnail with
     * boundsOptions and compares the out sizes. A square image counts as Portrait, and any
     * failure, such as a missing archive or entry, returns currentOrientation unchanged.
     */
    override fun orientation(projectId: String, drawingId: String, currentOrientation: Orientation, useCache: Boolean): Orientation {
        val cache = bmpCache
        if (useCache && cache.containsKey(drawingId)) {
            return cache[drawingId]!!.orientation()
        }

        val path = pathMaker(projectId, drawingId)

        var zip: ZipFile? = null
        try {
            zip = ZipFile(path)
            val stream = zip.getInputStream(zip.getEntry(thumbnailFilename))
            BitmapFactory.decodeStream(stream, null, boundsOptions)
            stream.close()

            return if (boundsOptions.outWidth > boundsOptions.outHeight) {
                Orientation.Landscape
            } else {
                Orientation.Portrait
            }
        } catch (t: Throwable) {
            // Fall back to the current orientation.
        } finally {
            zip?.close()
        }

        return currentOrientation
    }

    /**
     * The cache is checked before the file, so a hit is returned even if the archive has since
     * been deleted. Only non-null results are cached, so a failed parse is retried on the next
     * call.
     */
    override fun loadMetadata(projectId: String, drawingId: String): LegacyGalleryDrawing? {
        val containsKey = metadataCache.containsKey(drawingId)
        val path = pathMaker(projectId, drawingId)

        if (containsKey) {
            return metadataCache[drawingId]!!
        }
        val file = File(path)
        if (!file.exists()) {
            return null
        }

        return loadMetadataFromFile(drawingId, file)?.also {
            metadataCache[drawingId] = it
        }
    }

    /**
     * Returns the creationTime field exactly as stored, or null when the entry is missing, the
     * field is absent or anything fails; unlike loadMetadataFromFile it applies no last-modified
     * fallback.
     */
    override fun loadDateCreatedFromFile(drawingFile: File): String? {
        var zip: ZipFile? = null
        try {
            zip = ZipFile(drawingFile)
            val metadataFile = zip.getEntry(metadataFilename)
            if (metadataFile != null) {
                val inputstream = zip.getInputStream(metadataFile)

                val metadataString = inputstream.readBytes().toString(Charsets.UTF_8)
                val metadata = gson.fromJson(metadataString, JsonDrawingMetadata::class.java)
                val createdTime = metadata.creationTime

                inputstream.close()
                return createdTime
            }
        } catch (t: Throwable) {
            // Fail silently.
        } finally {
            zip?.close()
        }
        return null
    }

    override fun loadMetadataFromFile(drawingId: String, drawingFile: File): LegacyGalleryDrawing? {
        var zip: ZipFile? = null
        try {
            zip = ZipFile(drawingFile)
            val metadataFile = zip.getEntry(metadataFilename)
            if (metadataFile != null) {
                val inputstream = zip.getInputStream(metadataFile)

                val metadataString = inputstream.readBytes().toString(Charsets.UTF_8)
                val metadata = gson.fromJson(metadataString, JsonDrawingMetadata::class.java)
                // Missing creation or modification times fall back to the archive's last-modified
                // time, formatted by iso8601Format.
                val metadataObj = metadata!!.toMetaData(drawingId) { Date(drawingFile.lastModified()).iso8601Format() }

                inputstream.close()
                return metadataObj
            }
        } catch (t: Throwable) {
            // assume a syntax exception, which is not worth bothering the developers with
            // but if it's anything other than that, report it
            if (t !is JsonSyntaxException && !failedZips.contains(drawingFile.absolutePath)) {
                Timber.e(t)

                if (t is ZipException) {
                    failedZips.add(drawingFile.absolutePath)
                }
            }

        } finally {
            zip?.close()
        }

        return null
    }

    /**
     * A cache hit returns before the file check. A missing thumbnail entry or an image that cannot
     * be decoded yields null, and nothing is cached.
     */
    override fun loadBitmap(projectId: String, drawingId: String, targetThumbnailSize: Point, useCache: Boolean): Bitmap? {
        val cache = bmpCache

        val path = pathMaker(projectId, drawingId)
        if (useCache && cache.containsKey(drawingId)) {
            return cache[drawingId]
        }

        val file = File(path)
        if (!file.exists()) {
            return null
        }

        var bmp: Bitmap? = null

        var zip: ZipFile? = null
        try {
            zip = ZipFile(path)
            val entry = zip.getEntry(thumbnailFilename)
            if (entry != null) {
                loadBitmapFromStream(targetThumbnailSize) { zip.getInputStream(entry) }?.let {
                    bmp = it
                    cache[drawingId] = it
                }
            }
        } catch (t: Throwable) {
            if (!failedZips.contains(path)) {
                // The logged sizes come from the shared boundsOptions, so they describe the last
                // decode attempt, which may belong to another drawing.
                Timber.e(t, "loading thumbnail bitmap size of target size $targetThumbnailSize, bmp size ${boundsOptions.outWidth}x${boundsOptions.outHeight}, sample size ${boundsOptions.inSampleSize} ")
            }
        } finally {
            zip?.close()
        }
        return bmp
    }

    /**
     * Decodes the thumbnail at full size with default options and no caching; any failure returns
     * null.
     */
    override fun loadBitmapMutable(projectId: String, drawingId: String): Bitmap? {
        val path = pathMaker(projectId, drawingId)

        var zip: ZipFile? = null
        try {
            zip = ZipFile(path)
            val stream = zip.getInputStream(zip.getEntry(thumbnailFilename))
            val result = BitmapFactory.decodeStream(stream)
            stream.close()

            return result
        } catch (t: Throwable) {
            // Fail silently.
        } finally {
            zip?.close()
        }
        return null
    }

    override fun loadByteArray(projectId: String, drawingId: String): ByteArray? {
        val path = pathMaker(projectId, drawingId)
        Timber.d("loadByteArray: ${projectId}, $drawingId, path = $path")

        var zip: ZipFile? = null
        try {
            zip = ZipFile(path)
            // use closes the entry stream even if reading throws; the thumbnail bytes are returned
            // undecoded.
            return zip.getInputStream(zip.getEntry(thumbnailFilename)).use { it.readBytes() }
        } catch (t: Throwable) {
            // Fail silently.
        } finally {
            zip?.close()
        }
        return null
    }

    override fun clearCacheEntry(drawingId: String) {
        caches.forEach {
            it.remove(drawingId)
        }
        Timber.d("Cleared caches for drawing $drawingId")
    }

    override fun clearCacheEntries(drawingIds: List<String>) {
        drawingIds.forEach { drawingId ->
            caches.forEach {
                it.remove(drawingId)
            }
        }
    }

    /**
     * Only the bitmap cache is cleared; parsed metadata stays cached.
     */
    override fun shutdown() {
        bmpCache.clear()
    }

    /**
     * Decodes in two passes, first bounds only and then pixels with a sample size, so stream is
     * called once per pass to get a fresh entry stream, because the first decode consumes the one
     * it reads.
     */
    private fun loadBitmapFromStream(maxThumbnailSize: Point, stream: () -> InputStream): Bitmap? {
        val boundsOptions = this.boundsOptions
        // Get bitmap info, but notice that bmp is null
        boundsOptions.inJustDecodeBounds = true
        stream().use {
            BitmapFactory.decodeStream(it, null, boundsOptions)
        }

        // Non-positive bounds mean the data could not be read as an image, so no second decode is
        // tried.
        return if (boundsOptions.outWidth > 0 && boundsOptions.outHeight > 0) {
            boundsOptions.inSampleSize = calculateInSampleSize(boundsOptions, maxThumbnailSize.x, maxThumbnailSize.y)
            boundsOptions.inJustDecodeBounds = false

            stream().use {
                BitmapFactory.decodeStream(it, null, boundsOptions)
            }
        } else {
            null
        }
    }

    private fun JsonDrawingMetadata.toMetaData(fileId: String, fallbackTimestamp: () -> String): LegacyGalleryDrawing {
        return LegacyGalleryDrawing(fileId, "", this.creationTime ?: fallbackTimestamp(), this.modificationTime
                ?: fallbackTimestamp())
    }

    /**
     * Returns the power of two that shrinks the image the most while keeping both sides at or
     * above the request. Example: a 2000x1000 image with target 200x100 gives heightRatio 500 and
     * widthRatio 1000; the loop doubles 1, 2, 4 to 8 and stops when 500/8 = 62 falls below 100, so
     * the bitmap decodes at 250x125.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val columns: Int = options.outHeight
        val rows: Int = options.outWidth

        var inSampleSize = 1
        // An image already within the target on both sides keeps sample size 1.
        if (columns > reqHeight || rows > reqWidth) {
            // Half of the height and width
            val heightRatio = columns / 2
            val widthRatio = rows / 2

            // Pick the largest power of two inSampleSize that still gives a final
            // image with both dimensions larger than or equal to the requested height and width.
            while (heightRatio / inSampleSize >= reqHeight && widthRatio / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
