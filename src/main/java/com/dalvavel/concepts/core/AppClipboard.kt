/*
 * Connects the app's clipboard model to the Android system clipboard. Saving writes image and
 * object bytes to fixed files in a cache subfolder, shares them as FileProvider Uris and puts
 * those, with any text, into one ClipData. Loading reads the object file back only while the
 * clipboard advertises the object MIME type. Clipboard MIME types and image loading come from the
 * supplied lambdas, and every load returns a lazy Deferred.
 */
package com.dalvavel.concepts.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.dalvavel.concepts.core.ClipboardKind.Image
import com.dalvavel.concepts.core.ClipboardKind.Object
import com.dalvavel.concepts.core.ClipboardKind.Text
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import timber.log.Timber

class AppClipboard(
        private val context: Context,
        private val objectMimeType: String,
        private val appName: String,
        private val mimeTypesOnClipboard: () -> Set<String>,
        private val loadClipboardImage: suspend () -> ByteBuffer?
) : Clipboard {

    companion object {
        const val CLIP_FOLDER_NAME = "clipboard"
        const val CLIP_OBJECT_FILE_NAME = "clip.bin"
        const val CLIP_IMAGE_FILE_NAME = "clip.png"
    }

    // Objects and images are written to files in the cache folder and the
    // file Uris are copied to the clipboard.
    private val clipObjectFile: File
    private val clipImageFile: File

    init {
        // Both clip files share one cache subfolder, which is created here if it is absent.
        val clipFolder = File(context.cacheDir, CLIP_FOLDER_NAME)
        clipFolder.mkdirs()

        clipObjectFile = File(clipFolder, CLIP_OBJECT_FILE_NAME)
        clipImageFile = File(clipFolder, CLIP_IMAGE_FILE_NAME)
    }

    fun objectFilePath(): String {
        return clipObjectFile.absolutePath ?: ""
    }

    override fun kinds(): EnumSet<ClipboardKind> {
        val kinds = EnumSet.noneOf(ClipboardKind::class.java)

        // Each advertised MIME type maps to at most one kind, checked in order, so the object type
        // wins even if it contains "image/", and PDF counts as an image. Example: {"text/plain",
        // "image/jpeg", "text/html"} gives {Text, Image}, and an empty set gives an empty result.
        for (mimeType in mimeTypesOnClipboard()) {
            when {
                mimeType == objectMimeType -> kinds.add(Object)
                mimeType == "application/pdf" -> kinds.add(Image)
                mimeType == "text/plain" -> kinds.add(Text)
                mimeType.contains("image/") -> kinds.add(Image)
                else -> { /*do nothing */ }
            }
        }

        return kinds
    }

    override fun loadObject(): Deferred<ClipboardObjectItem?> {
        // Each call makes a fresh scope with its own SupervisorJob on the main dispatcher, and
        // LAZY start means nothing is read until the caller starts or awaits the result.
        val deferred = CoroutineScope(Dispatchers.Main + SupervisorJob()).async(start = CoroutineStart.LAZY) {
            load(Object, clipObjectFile)?.let(::ClipboardObjectItem)
        }
        return deferred
    }

    override fun loadImage(): Deferred<ClipboardImageItem?> {
        val deferred = CoroutineScope(Dispatchers.Main + SupervisorJob()).async(start = CoroutineStart.LAZY) {
            loadClipboardImage()?.let(::ClipboardImageItem)
        }
        return deferred
    }

    override fun loadColor(): Deferred<ClipboardColorItem?> {
        // not implemented
        val deferred = CoroutineScope(Dispatchers.Main + SupervisorJob()).async(start = CoroutineStart.LAZY) {
            null
        }
        return deferred
    }

    override fun loadText(): Deferred<ClipboardTextItem?> {
        // not implemented
        val deferred = CoroutineScope(Dispatchers.Main + SupervisorJob()).async(start = CoroutineStart.LAZY) {
            null
        }
        return deferred
    }

    /**
     * The object file is read only while the system clipboard advertises the object MIME type, so
     * a file left by an earlier save is ignored once another clip replaces it.
     */
    private fun load(forKind: ClipboardKind, file: File): ByteBuffer? =
            when {
                forKind !in kinds() -> null
                else -> loadBuffer(file)
            }

    override fun save(items: ClipboardItems) {
        val textPair = items.text?.let { "text/plain" to ClipData.Item(it) }
        val imagePair = items.imageData
                ?.let { saveBuffer(it, clipImageFile) }
                ?.let { "image/png" to ClipData.Item(it) }
        val objectPair = items.objectData
                ?.let { saveBuffer(it, clipObjectFile) }
                ?.let { objectMimeType to ClipData.Item(it) }

        // Items keep the order text, image, object. The first becomes the ClipData's initial item
        // and the rest are appended, while the MIME list drops duplicates. Example: text plus
        // object gives two types and two items.
        val clipPairs = listOfNotNull(textPair, imagePair, objectPair)
        if (clipPairs.isEmpty()) {
            // clearPrimaryClip only exists from API 28.
            if (Build.VERSION.SDK_INT >= 28) {
                clipboardManager().clearPrimaryClip()
            }
            // else leave it; no way to clear
            return
        }

        val mimeTypes = clipPairs.map(Pair<String, ClipData.Item>::first).toSet().toTypedArray()
        val clipData = ClipData(appName, mimeTypes, clipPairs[0].second)

        for (index in 1 until clipPairs.size) {
            clipData.addItem(clipPairs[index].second)
        }

        try {
            clipboardManager().setPrimaryClip(clipData)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun loadBuffer(file: File): ByteBuffer? {
        try {
            // A read-only mapping stays valid after use closes the stream, so the mapped buffer
            // can be returned. A missing file raises FileNotFoundException, an IOException, and
            // yields null.
            FileInputStream(file).use { input ->
                val channel = input.channel
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        } catch (e: IOException) {
            // ignore it
        }
        return null
    }

    private fun saveBuffer(data: ByteBuffer, file: File): Uri? {
        try {
            // An empty buffer removes any earlier file instead of writing a zero-length one, and a
            // Uri for that path is still returned. The FileProvider authority is the package name.
            if (!data.hasRemaining()) {
                file.delete()
            } else {
                FileOutputStream(file).use { it.channel.write(data) }
            }
            return FileProvider.getUriForFile(context, context.packageName, file)
        } catch (e: IOException) {
            // ignore it
        }
        return null
    }

    private fun clipboardManager(): ClipboardManager {
        return context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

}
