/*
 * Applies each emitted position to the PDF overlay: the right-side flag is true only for
 * Side.Right, then the width and layout params are set.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.OverlayPositioning

import kotlinx.coroutines.flow.FlowCollector

internal class PdfOverlayPositionCollector(
  private val fragment: CanvasFragment,
) : FlowCollector<OverlayPositioning.OverlayPosition> {
  override suspend fun emit(position: OverlayPositioning.OverlayPosition) {
    fragment.pdfOverlay.setOnRight(position.side == OverlayPositioning.Side.Right)
    fragment.pdfOverlay.setOverlayWidth(position.width)
    position.updateLayoutParams(fragment.pdfOverlay)
  }
}
