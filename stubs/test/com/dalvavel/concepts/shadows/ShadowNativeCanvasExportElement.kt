// Stands in for the native engine (libCore): the export panel keeps its format, region and
// options, and exportToFile writes a plain image of the canvas's size (background and strokes as
// lines) in the chosen format, or for Concepts a copy of the open document's file, to the file it
// is given. PDF needs PDF, Essentials or Subscriber;
// PSD, DXF, SVG and Concepts need Essentials or Subscriber; a locked format is not written.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.Completion
import com.dalvavel.concepts.core.ErrorOr
import com.dalvavel.concepts.core.export.Error
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.export.Option
import com.dalvavel.concepts.core.export.Progress
import com.dalvavel.concepts.core.export.Region
import com.dalvavel.concepts.core.export.UpgradeSettings
import com.dalvavel.concepts.core.ui.CanvasExportElement
import com.dalvavel.concepts.core.ui.CanvasExportElementFormatChoice
import com.dalvavel.concepts.core.ui.CanvasExportElementFormats
import com.dalvavel.concepts.core.ui.CanvasExportElementOptionToggle
import com.dalvavel.concepts.core.ui.CanvasExportElementOptions
import com.dalvavel.concepts.core.ui.CanvasExportElementRegionChoice
import com.dalvavel.concepts.core.ui.CanvasExportElementRegions
import com.dalvavel.concepts.core.ui.CanvasExportElementState
import com.dalvavel.concepts.core.ui.ChoiceStatus
import com.dalvavel.concepts.core.ui.NativeCanvasExportElement
import com.dalvavel.concepts.core.ui.ToggleStatus
import java.awt.BasicStroke
import java.awt.image.BufferedImage
import java.io.File
import java.util.EnumMap
import java.util.EnumSet
import javax.imageio.ImageIO
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasExportElement::class)
class ShadowNativeCanvasExportElement {

    lateinit var model: CanvasModel

    private val listeners = mutableListOf<CanvasExportElement.Listener>()
    var format = Format.PNG
        private set
    var region = Region.Drawing
        private set
    val options: EnumSet<Option> = EnumSet.of(Option.Background)

    private fun changed() = listeners.toList().forEach { it.onStateChanged() }

    private fun isLocked(format: Format) = when (format) {
        Format.JPEG, Format.PNG -> false
        Format.RasterPDF, Format.VectorPDF -> !model.purchases.isPdf
        else -> !model.purchases.isPro
    }

    private val Format.extension get() = when (this) {
        Format.JPEG -> "jpg"
        Format.PNG -> "png"
        Format.PSD -> "psd"
        Format.DXF -> "dxf"
        Format.SVG -> "svg"
        Format.Concepts -> "concepts"
        Format.RasterPDF, Format.VectorPDF -> "pdf"
    }

    @Implementation
    fun addListenerImpl(listener: CanvasExportElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasExportElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasExportElementState(
        formats = CanvasExportElementFormats(
            format,
            Format.entries.associateWithTo(EnumMap(Format::class.java)) {
                CanvasExportElementFormatChoice(ChoiceStatus.Available, isLocked(it))
            }
        ),
        regions = CanvasExportElementRegions(
            region,
            Region.entries.associateWithTo(EnumMap(Region::class.java)) {
                CanvasExportElementRegionChoice(
                    if (it == Region.Selection || it == Region.PDFBounds) ChoiceStatus.Unavailable else ChoiceStatus.Available
                )
            },
            artboardName = ""
        ),
        options = CanvasExportElementOptions(
            Option.entries.associateWithTo(EnumMap(Option::class.java)) {
                CanvasExportElementOptionToggle(if (it in options) ToggleStatus.On else ToggleStatus.Off)
            }
        ),
        requiresPurchase = isLocked(format),
        fileExtension = format.extension,
    )

    @Implementation
    fun upgradeImpl(upgradeSettings: UpgradeSettings?) {
        upgradeSettings?.format?.let { format = it }
        upgradeSettings?.region?.let { region = it }
        changed()
    }

    @Implementation
    fun chooseFormatImpl(format: Format) {
        this.format = format
        changed()
    }

    @Implementation
    fun chooseRegionImpl(region: Region) {
        this.region = region
        changed()
    }

    @Implementation
    fun toggleOptionImpl(option: Option) {
        if (!options.remove(option)) options += option
        changed()
    }

    @Implementation
    fun activatePresetImpl(index: Int) {
    }

    @Implementation
    fun exportToFileImpl(file: File): Completion<ErrorOr<Error, Unit>, Progress> {
        if (isLocked(format)) return ReadyCompletion(ErrorOr.Failed(Error("${format.name} export needs a purchase")))
        val width = model.width.coerceAtLeast(1)
        val height = model.height.coerceAtLeast(1)
        val written = when (format) {
            Format.PNG, Format.JPEG -> ImageIO.write(image(width, height), if (format == Format.PNG) "png" else "jpg", file)
            Format.SVG -> file.writeText(svg(width, height)).let { true }
            Format.RasterPDF, Format.VectorPDF -> file.writeText(pdf(width, height), Charsets.ISO_8859_1).let { true }
            Format.Concepts -> model.documentFile?.copyTo(file, overwrite = true) != null
            else -> false
        }
        return ReadyCompletion(
            if (written) ErrorOr.Success(Unit) else ErrorOr.Failed(Error("${format.name} export is not available"))
        )
    }

    private fun image(width: Int, height: Int): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color.WHITE
        g.fillRect(0, 0, width, height)
        g.color = java.awt.Color.BLACK
        g.stroke = BasicStroke(2f)
        model.strokes.forEach { stroke ->
            stroke.zipWithNext { (x0, y0), (x1, y1) -> g.drawLine(x0.toInt(), y0.toInt(), x1.toInt(), y1.toInt()) }
        }
        g.dispose()
        return image
    }

    private fun svg(width: Int, height: Int) = buildString {
        append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"$width\" height=\"$height\">")
        append("<rect width=\"$width\" height=\"$height\" fill=\"white\"/>")
        model.strokes.forEach { stroke ->
            append("<polyline fill=\"none\" stroke=\"black\" points=\"")
            append(stroke.joinToString(" ") { (x, y) -> "$x,$y" })
            append("\"/>")
        }
        append("</svg>")
    }

    /** A one-page PDF of the canvas's size, its strokes as lines. */
    private fun pdf(width: Int, height: Int): String {
        val content = model.strokes.joinToString("\n") { stroke ->
            stroke.mapIndexed { i, (x, y) -> "$x ${height - y} ${if (i == 0) "m" else "l"}" }.joinToString("\n") + "\nS"
        }
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $width $height] /Contents 4 0 R >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
        )
        return buildString {
            append("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, body ->
                length.also { append("${i + 1} 0 obj\n$body\nendobj\n") }
            }
            val xref = length
            append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { append("%010d 00000 n \n".format(it)) }
            append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        }
    }
}
