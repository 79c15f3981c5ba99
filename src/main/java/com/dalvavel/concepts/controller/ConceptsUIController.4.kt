package com.dalvavel.concepts.controller

import com.dalvavel.concepts.CanvasFragmentArgs
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.DrawingLoadError
import com.dalvavel.concepts.core.ErrorOr
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.document.toFileId
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.utility.errorResId
import com.dalvavel.concepts.viewmodel.AppViewModel
import java.io.File

import timber.log.Timber

class ConceptsUIController(
  private val appViewModel: AppViewModel,
  private val galleryRepository: GalleryRepository,
  private val importController: ImportController,
  private val bugsnagStateRecorder: BugsnagStateRecorder,
  private val clipboardFilePath: String,
  private val canvasArguments: CanvasFragmentArgs,
) :
  BrushOptionsPresetListener,
  LayersView.Listener,
  PrecisionMenuView.SettingsListener,
  LayerDragger.MoveListener,
  CanvasInputEventHandler,
  MeasurementsStatusBarView.FieldListener,
  ToolWheelTouchHandler.Events,
  ColorMenuView.ColorMenuToolListener,
  ColorChangeListener,
  CanvasDocumentListener,
  CanvasInputListener,
  CanvasInterfaceListener,
  CanvasPDFPickerElement.Listener,
  CanvasRendererListener,
  CanvasSelectionMenuElement.Listener,
  CanvasTextEditElement.Listener,
  CanvasToolBarElement.Listener,
  CanvasUndoListener,
  ColorMenuView.ColorMenuPaletteListener {

  private var onLoaded: (() -> Unit)? = null

  // Opens an existing drawing (from its id or a url), or creates a new one from an import path.
  suspend fun loadDrawing(drawingId: GalleryId, url: String?, onLoaded: () -> Unit) {
    // This callback is kept on the controller so it can be invoked after loading finishes.
    this.onLoaded = onLoaded
    appViewModel.setInCanvas(true)
    Timber.i("ConceptsUIController - load document $drawingId, url: ${url ?: "none"}")
    bugsnagStateRecorder.loadDoc()
    val exists = galleryRepository.isExistingDrawing(drawingId)
    // A null result means existence could not be determined, which is reported as an unknown load
    // failure rather than treated as a new drawing.
    if (exists == null) {
      errorReturnToGallery(R.string.error_failed_to_load_drawing_unknown)
      return
    }
    if (!exists) {
      // A url only opens a drawing that already exists, so a missing drawing with a url is an
      // error instead of a new blank drawing.
      if (url != null) {
        errorReturnToGallery(R.string.error_failed_to_load_drawing_from_url)
        return
      }
      Timber.i("file does not exist")
      // The other-path import wins when both paths are set, yet fromImage is still true whenever
      // an image path is present.
      val importFromOtherPath = canvasArguments.importFromOtherPath ?: canvasArguments.importFromImagePath
      val fromImage = canvasArguments.importFromImagePath != null
      val fromFile = importFromOtherPath != null
      when (val response = createNewDrawingFromImageImportByteBuffer(importFromOtherPath)) {
        is NewDrawingByteBufferResponse.Success -> {
          if (!getCanvasDocumentController().create(response.byteBuffer)) {
            Timber.e("Failed to create drawing (from file? $fromFile)")
            errorReturnToGallery(R.string.import_file_not_supported)
          } else if (fromImage) {
            // Only image imports are confirmed here, and only once create has succeeded.
            importController.importConfirmed(listOf(ResourceType.Image))
          }
        }
        is NewDrawingByteBufferResponse.Failure -> errorReturnToGallery(response.errorResId)
      }
      // Temporary import files are removed once used; the clipboard file is kept.
      if (importFromOtherPath != null && File(importFromOtherPath).exists() &&
        importFromOtherPath != clipboardFilePath
      ) {
        // A failed delete is only logged, because the new drawing has already been created or the
        // error already reported.
        try {
          File(importFromOtherPath).delete()
        } catch (e: Throwable) {
          Timber.e("Failed to delete import temp file")
        }
      }
      // A new drawing never goes on to the load path below.
      return
    }
    Timber.i("file exists")
    val result = if (url != null) {
      getCanvasDocumentController().open(url)
    } else {
      getCanvasDocumentController().load(drawingId.toFileId())
    }
    val failed = result as? ErrorOr.Failed
    if (failed != null) {
      // A failure with a null error neither returns to the gallery nor reports anything.
      val error = failed.error as DrawingLoadError?
      if (error != null) {
        val errorResId = error.errorResId()
        Timber.e("Failed to load drawing")
        errorReturnToGallery(errorResId)
      }
    }
  }
}
