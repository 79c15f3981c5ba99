/*
 * Shows a scrolling list of thumbnails for the pages of the canvas's PDF, lets the user insert a
 * page by selecting it, and lets them drag a page out by scrolling sideways. show takes the
 * document handle from the picker element, gets thumbnail sizes from PdfUIController and hands
 * them to a PdfPickerAdapter backed by a PdfThumbnailLoader. clear must follow to dispose that
 * handle. A pending scroll index is shared by show, update and a delayed retry loop on the main
 * thread.
 */
package com.dalvavel.concepts.pdf

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.drawable.ControlTitleBackground
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.PDFHandle
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.databinding.PdfPickerContentBinding
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.max
import timber.log.Timber

@AndroidEntryPoint
class PdfPickerOverlay @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Hilt_PdfPickerOverlay(context, attrs, defStyleAttr), Tintable {

  @Inject
  lateinit var canvasViewModel: CanvasViewModel

  private val binding = PdfPickerContentBinding.inflate(LayoutInflater.from(context), this, true)
  private val pdfUIController = PdfUIController()
  /**
   * Resolved on first use, after injection has set canvasViewModel; the canvasElements getter
   * throws if the view model has none at that point.
   */
  private val pdfPickerElement: CanvasPDFPickerElement by lazy { canvasElements.pdfPickerElement() }

  /**
   * Page to scroll to once the list is laid out; 0 means no scroll is pending, and it is reset to
   * 0 after each completed scroll.
   */
  private var scrollToIndex = -1
  private var pageItemsCount = 0
  private val minPickerWidth: Float
  /**
   * Thumbnail width in pixels used by the next show; setOverlayWidth never sets it below
   * minPickerWidth.
   */
  private var pickerWidth: Float

  /**
   * Side of the screen the picker sits on; handleScroll starts a drag only for scrolls in the
   * opposite direction.
   */
  private var onRight = true
  private val pdfPagesLayoutManager = LinearLayoutManager(context)
  /**
   * Kept from show so that clear can dispose it.
   */
  private var pdfHandle: PDFHandle? = null

  init {
    binding.closeButton.setOnClickListener {
      pdfPickerElement.dismiss()
    }

    binding.recyclerView.layoutManager = pdfPagesLayoutManager

    minPickerWidth = resources.getDimension(R.dimen.pdf_picker_width_narrow)
    pickerWidth = resources.getDimension(R.dimen.pdf_picker_width)

    binding.container.onScrollLeft = {
      handleScroll(false)
    }

    binding.container.onScrollRight = {
      handleScroll(true)
    }
  }

  private val canvasElements: CanvasElements
    get() = canvasViewModel.canvasElements!!

  private val pagesAdapter: PdfPickerAdapter?
    get() = binding.recyclerView.adapter as PdfPickerAdapter?

  fun tintColors(tintColors: TintColors) {
    binding.headerContainer.background = ControlTitleBackground(context, tintColors.backgroundColor)
  }

  override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
    binding.root.tintAllContent(backgroundColor, foregroundColor)
  }

  fun setOnRight(onRight: Boolean) {
    this.onRight = onRight
  }

  // A sideways scroll towards the canvas starts dragging the current page out of the picker.
  private fun handleScroll(isRight: Boolean): Boolean {
    pagesAdapter?.currentItemView?.let { holder ->
      Timber.d("handleScroll: isRight $isRight and onRight $onRight")
      // Example: with the picker on the right, a left scroll (isRight false) differs from onRight
      // and starts a drag, while a right scroll returns false.
      if (isRight != onRight) {
        val intent = Intent()
        // The drop side reads the page index from this extra, carried in an intent-typed ClipData.
        intent.putExtra("pdf_picker_page_index", holder.pageIndex)
        val data = ClipData.newIntent("pdf_picker_page_drop", intent)
        val thumbBuilder = DragShadowBuilder(holder.view)
        // DRAG_FLAG_GLOBAL lets the drag cross window boundaries; the container is passed as the
        // drag's local state.
        holder.view.startDragAndDrop(data, thumbBuilder, binding.container, View.DRAG_FLAG_GLOBAL)
        return true
      }
    }
    return false
  }

  fun setOverlayWidth(width: Int) {
    // Example: a 150 px request with a 200 px minimum gives 200; the new width takes effect only
    // at the next show.
    pickerWidth = max(minPickerWidth, width.toFloat())
  }

  fun show(initialScrollPosition: Int) {
    scrollToIndex = initialScrollPosition
    // Without a handle nothing is shown, although scrollToIndex has already been set.
    val pdfHandle = pdfPickerElement.handle() ?: return

    val adapter = PdfPickerAdapter(PdfThumbnailLoader(pdfHandle))
    adapter.pageSelected = { page ->
      pdfUIController.selectPdfPage(pdfPickerElement, page)
    }
    binding.recyclerView.adapter = adapter

    // Sizes are computed once here from pickerWidth, so a later width change needs another show.
    val pageData = pdfUIController.buildPageData(pdfHandle, pickerWidth)
    adapter.submitList(pageData)

    pageItemsCount = pageData.size
    // Index 0 needs no scroll, since the list starts at the top.
    if (pageItemsCount >= scrollToIndex && scrollToIndex != 0) {
      scrollToInitialPosition(pdfPagesLayoutManager, Handler(Looper.getMainLooper()))
    }

    this.pdfHandle = pdfHandle
  }

  fun update(scrollPosition: Int) {
    scrollToIndex = scrollPosition

    if (pageItemsCount >= scrollPosition && scrollPosition != 0) {
      // The first attempt runs without delay; any retry falls back to the default 50 ms.
      scrollToInitialPosition(pdfPagesLayoutManager, Handler(Looper.getMainLooper()), 0)
    }
  }

  fun clear() {
    // The adapter is cleared and detached before the handle is disposed, because its loader
    // renders from that handle.
    pagesAdapter?.clear()
    binding.recyclerView.adapter = null
    this.pdfHandle?.dispose()
    this.pdfHandle = null
  }

  // Retries until the layout manager holds enough items to reach the requested page.
  private fun scrollToInitialPosition(
    layoutManager: LinearLayoutManager,
    handler: Handler,
    delay: Long = 50
  ) {
    handler.postDelayed({
      // Right after submitList, itemCount may still be below the target, so the check is posted
      // again.
      if (layoutManager.itemCount >= scrollToIndex) {
        layoutManager.scrollToPositionWithOffset(scrollToIndex, 0)
        scrollToIndex = 0
      } else {
        scrollToInitialPosition(layoutManager, handler)
      }
    }, delay)
  }

  fun onInteractionModeChanged(interactionMode: InteractionMode) {
    // Forwarded so that page selection is ignored outside Idle mode.
    pdfUIController.onInteractionModeChanged(interactionMode)
  }
}
