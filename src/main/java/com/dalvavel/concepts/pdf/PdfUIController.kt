/*
 * Computes a thumbnail size for each page and inserts a picked page into the canvas only while the
 * interaction mode is Idle, which is also its starting value.
 */
package com.dalvavel.concepts.pdf

import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.PDFHandle
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import kotlin.math.roundToInt

class PdfUIController {

  private var interactionMode = InteractionMode.Idle

  fun buildPageData(pdfHandle: PDFHandle, pageWidth: Float): MutableList<PdfThumbnailInfo> {
    return (0 until pdfHandle.pageCount()).map { page ->
      val ratio = pageWidth / pdfHandle.pageAspectRatio(page)
      PdfThumbnailInfo(page, pageWidth.roundToInt(), ratio.roundToInt())
    }.toMutableList()
  }

  fun selectPdfPage(controller: CanvasPDFPickerElement, selectedPage: Int) {
    if (interactionMode == InteractionMode.Idle) {
      controller.insertPage(selectedPage, null)
    }
  }

  fun onInteractionModeChanged(interactionMode: InteractionMode) {
    this.interactionMode = interactionMode
  }

}
