/*
 * Renders page thumbnails from a PDF handle on demand and keeps the 20 most recently added
 * bitmaps. get returns a cached bitmap, or suspends until the asynchronous render delivers pixels,
 * which put turns into a cached bitmap. Each page's render in flight is disposed when it
 * completes, is cancelled or is replaced.
 */
package com.dalvavel.concepts.pdf

import android.graphics.Bitmap
import com.dalvavel.concepts.core.PDFHandle
import com.dalvavel.concepts.core.PDFRenderTask
import com.dalvavel.concepts.core.Size
import java.nio.ByteBuffer
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class PdfThumbnailLoader(private val pdfHandle: PDFHandle) {
  private val tasks = mutableMapOf<Int, PDFRenderTask>()
  private val buffers = mutableMapOf<Int, Bitmap?>()
  /**
   * Insertion order of cached pages; the first entry is evicted once more than 20 are held.
   */
  private val cachedIndex = mutableListOf<Int>()

  private fun addTask(task: PDFRenderTask, page: Int) {
    // Keeps only one live render per page.
    tasks[page]?.dispose()
    tasks[page] = task
  }

  private fun clearTask(page: Int) {
    tasks[page]?.dispose()
    tasks.remove(page)
  }

  suspend fun get(info: PdfThumbnailInfo): Bitmap {
    return buffers[info.pageIndex] ?: loadBitmap(info)
  }

  private suspend fun loadBitmap(info: PdfThumbnailInfo): Bitmap {
    return suspendCancellableCoroutine { cont ->
      val task = pdfHandle.asyncRenderPage(
        index = info.pageIndex,
        pixelSize = Size(info.width, info.height),
        delegate = { bytes ->
          val byteBuffer = ByteBuffer.wrap(bytes)
          val bitmap = put(info, byteBuffer)
          cont.resume(bitmap)
          clearTask(info.pageIndex)
        }
      )
      if (task != null) {
        addTask(task, info.pageIndex)
      }
      cont.invokeOnCancellation {
        clearTask(info.pageIndex)
      }
    }
  }

  fun put(pageItem: PdfThumbnailInfo, buffer: ByteBuffer): Bitmap {
    val bitmap = Bitmap.createBitmap(pageItem.width, pageItem.height, Bitmap.Config.ARGB_8888)
    // The buffer must hold width × height × 4 bytes, e.g. 480,000 for 300×400; rewind starts the
    // copy at byte 0.
    buffer.rewind()
    bitmap.copyPixelsFromBuffer(buffer)
    buffers[pageItem.pageIndex] = bitmap
    cachedIndex.add(pageItem.pageIndex)
    if (cachedIndex.size > 20) {
      buffers.remove(cachedIndex[0])
      cachedIndex.removeAt(0)
    }
    return bitmap
  }
}
