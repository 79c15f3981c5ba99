// Stands in for the native engine (libCore): what the canvas takes in and hands out besides
// strokes. Imports place an image on the canvas, or open a PDF in the PDF picker (with PDF,
// Essentials or Subscriber purchased); a paste places the strokes the selection menu copied; the
// selection exports as a PNG of its strokes; a PDF handle tells its pages from the file's page
// objects and renders each as a white page with a black border.
package com.dalvavel.concepts.shadows

import android.os.Handler
import android.os.Looper
import com.dalvavel.concepts.core.Completion
import com.dalvavel.concepts.core.NativeCanvasExportController
import com.dalvavel.concepts.core.NativeCanvasResourcesController
import com.dalvavel.concepts.core.NativeCanvasSelectionController
import com.dalvavel.concepts.core.NativePDFHandle
import com.dalvavel.concepts.core.NativePDFRenderTask
import com.dalvavel.concepts.core.PDFRenderTask
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.core.Size
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.Attribution
import java.awt.BasicStroke
import java.awt.image.BufferedImage
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import java.util.function.Consumer
import javax.imageio.ImageIO
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/** Each page's size in points, from the PDF's page objects and their media boxes (US letter without one). */
fun pdfPageSizes(pdf: ByteArray): List<Size> {
    val text = String(pdf, Charsets.ISO_8859_1)
    return Regex("""/Type\s*/Page(?![a-z])[^>]*""").findAll(text).map { page ->
        Regex("""/MediaBox\s*\[\s*([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)""").find(page.value)
            ?.destructured?.let { (x0, y0, x1, y1) -> Size(x1.toFloat() - x0.toFloat(), y1.toFloat() - y0.toFloat()) }
            ?: Size(612f, 792f)
    }.toList()
}

@Implements(NativeCanvasResourcesController::class)
class ShadowNativeCanvasResourcesController {

    lateinit var model: CanvasModel

    @Implementation
    fun typeImpl(resourceData: ByteBuffer): ResourceType? = ShadowNativeEngine().resourceType(resourceData)

    @Implementation
    fun importImpl(resourceData: ByteBuffer, position: Vector?, attribution: Attribution?): Boolean {
        when (typeImpl(resourceData)) {
            ResourceType.Image -> model.images += "image" to position
            ResourceType.PDF -> {
                if (!model.purchases.isPdf) return false
                model.pdf = ByteArray(resourceData.remaining()).also { resourceData.duplicate().get(it) }
                model.pdfPickerListeners.toList().forEach { it.onActivated(0) }
                return true
            }
            else -> return false
        }
        model.edited()
        return true
    }

    @Implementation
    fun importFromClipboardImpl(position: Vector?): Completion<Boolean, Unit> {
        val points = model.copied.flatten()
        if (points.isNotEmpty()) {
            model.place(model.copied.toList(), (position?.x ?: 0f) - points.minOf { it.first }, (position?.y ?: 0f) - points.minOf { it.second })
        }
        return ReadyCompletion(points.isNotEmpty())
    }
}

@Implements(NativeCanvasSelectionController::class)
class ShadowNativeCanvasSelectionController {

    lateinit var model: CanvasModel

    @Implementation
    fun hasItemsImpl() = model.selected().isNotEmpty()
}

@Implements(NativeCanvasExportController::class)
class ShadowNativeCanvasExportController {

    lateinit var model: CanvasModel

    /** The selected strokes as black lines on a clear image of the selection's bounds. */
    @Implementation
    fun exportSelectionAsPNGImpl(file: File): Boolean {
        val (left, top, right, bottom) = model.selectionBounds() ?: return false
        val image = BufferedImage((right - left).toInt() + 4, (bottom - top).toInt() + 4, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.color = java.awt.Color.BLACK
        g.stroke = BasicStroke(2f)
        model.selected().forEach { stroke ->
            stroke.zipWithNext { (x0, y0), (x1, y1) ->
                g.drawLine((x0 - left).toInt() + 2, (y0 - top).toInt() + 2, (x1 - left).toInt() + 2, (y1 - top).toInt() + 2)
            }
        }
        g.dispose()
        return ImageIO.write(image, "png", file)
    }
}

@Implements(NativePDFHandle::class)
class ShadowNativePDFHandle {

    var pages: List<Size> = emptyList()
    private val id = UUID.randomUUID()

    @Implementation
    fun identifierImpl(): UUID = id

    @Implementation
    fun pageCountImpl() = pages.size

    @Implementation
    fun pageAspectRatioImpl(index: Int) = pages[index].width / pages[index].height

    @Implementation
    fun pageSizePtsImpl(index: Int) = pages[index]

    /** RGBA pixels: a white page with a black border. */
    @Implementation
    fun renderPageImpl(index: Int, pixelSize: Size, buffer: ByteArray) {
        val width = pixelSize.width.toInt()
        val height = pixelSize.height.toInt()
        for (y in 0 until height) for (x in 0 until width) {
            val i = (y * width + x) * 4
            if (i + 3 >= buffer.size) return
            val shade = if (x == 0 || y == 0 || x == width - 1 || y == height - 1) 0 else 255
            buffer.fill(shade.toByte(), i, i + 3)
            buffer[i + 3] = 255.toByte()
        }
    }

    /** Renders on a later turn of the main looper, unless the task is disposed first. */
    @Implementation
    fun asyncRenderPageImpl(index: Int, pixelSize: Size, delegate: Consumer<ByteArray>): PDFRenderTask {
        val task = live(NativePDFRenderTask())
        Handler(Looper.getMainLooper()).post {
            if (Shadow.extract<ShadowNativePDFRenderTask>(task).disposed) return@post
            val buffer = ByteArray(pixelSize.width.toInt() * pixelSize.height.toInt() * 4)
            renderPageImpl(index, pixelSize, buffer)
            delegate.accept(buffer)
        }
        return task
    }

    @Implementation
    fun disposeImpl() {
    }
}

@Implements(NativePDFRenderTask::class)
class ShadowNativePDFRenderTask {

    var disposed = false
        private set

    @Implementation
    fun disposeImpl() {
        disposed = true
    }
}
