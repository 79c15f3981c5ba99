/*
 * Keeps a local list of rows, one per layer of a canvas layers element, and submits it to the list
 * adapter whenever the element reports layers added, removed, reordered or changed. Taps, drags,
 * title gestures and options-popup actions go the other way, into the element, and most of them
 * close the popup first. Layer events that arrive while onPerformBatchUpdates runs its updates
 * callback are queued, then applied together by processBatch. Thumbnails are read into one shared
 * byte buffer sized by configureThumbnailBuffer and copied into bitmaps cached by row id. After
 * shutdown the element accessor yields null, so element calls become no-ops; after
 * cleanupViewReferences the non-null view accessors throw.
 */
package com.dalvavel.concepts.controller

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.ThumbnailCache
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.common.input.AllowAction
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.Size
import com.dalvavel.concepts.core.Toast
import com.dalvavel.concepts.core.ui.CanvasLayersElement
import com.dalvavel.concepts.core.ui.LayerMenuAction
import com.dalvavel.concepts.core.ui.LayerState
import com.dalvavel.concepts.dialog.AlertDialogs
import com.dalvavel.concepts.extensions.BitmapX
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.layers.LayersAdapter
import com.dalvavel.concepts.layers.ThumbnailLoader
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayerOptionsPopupView
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.model.IdGenerator
import com.dalvavel.concepts.model.RandomIdGenerator
import com.dalvavel.concepts.utility.move
import com.dalvavel.concepts.utility.withErrorHandling
import com.dalvavel.concepts.view.TapToDismissContainerView
import com.dalvavel.concepts.view.extensions.visible
import java.nio.ByteBuffer
import timber.log.Timber

/**
 * Implements the drag, list, thumbnail, element-listener and controls-section callbacks itself, so
 * init registers this one instance with each of those collaborators.
 */
class LayersUIController(
  private val context: Context,
  private val rootView: ViewGroup,
  private val layersElement: CanvasLayersElement,
  private val infoTapped: () -> Unit,
  private var _container: TapToDismissContainerView?,
  private val layersDelegate: LayersDelegate,
  private val hideNotifications: (List<Int>) -> Unit,
  private val analyticsEvent: (AnalyticsEvent) -> Unit,
  private val alertDialogs: AlertDialogs,
  private var _layerOptionsPopupView: LayerOptionsPopupView? = LayerOptionsPopupView(context),
  private val idGenerator: IdGenerator = RandomIdGenerator()
) : LayerDragger.MoveListener, LayersView.Listener, ThumbnailLoader, CanvasLayersElement.Listener, ControlsSection {

  /**
   * Non-null view of the popup field; throws once cleanupViewReferences has nulled it, so
   * popup-using callbacks must not run after cleanup.
   */
  private val layerOptionsPopupView: LayerOptionsPopupView
    get() = _layerOptionsPopupView!!

  /**
   * Non-null view of the container; throws after cleanupViewReferences, and init needs it non-null
   * at construction.
   */
  val container: TapToDismissContainerView
    get() = _container!!

  var onTitleSwiped: ((Boolean, Boolean) -> Unit)? = null

  /**
   * Nullable so that the first layersMinimized call always counts as a change and refreshes every
   * row.
   */
  private var wasMinimized: Boolean? = null
  /**
   * Remembered so that colorWheelOpened can restore the list's hidden state when the wheel closes.
   */
  private var layersVisible: Boolean = false
  private var controlsLayout: ControlsLayout? = null
  /**
   * Holds the delegate's result from the last selectLayer scroll; while false, laidOut retries the
   * scroll once.
   */
  private var scrolledToLayer: Boolean = false
  /**
   * While true, the adapter is held on side true, the popup anchors to the bottom start corner and
   * the title is not tappable.
   */
  private var xrInterfaceActive: Boolean = false

  fun setXrInterfaceActive(active: Boolean) {
    xrInterfaceActive = active
    layersDelegate.setTitleTappable(xrInterfaceActive.not())
    // Forces a refresh even when the adapter side stays the same, e.g. leaving XR while canvasSide
    // is true keeps side true but still re-revisions all rows.
    setLayerAdapterSide(xrInterfaceActive || canvasSide, true)
  }

  val currentLayerData: List<LayersAdapter.LayerRow>
    get() = layerData.toList()

  // Tracks the layers we are adding/removing/reordering to the LayersTree
  private val layersAddedInBatch = mutableListOf<Int>()
  /**
   * Indices in arrival order; processBatch marks them against the pre-batch rows.
   */
  private val layersRemovedInBatch = mutableListOf<Int>()
  /**
   * Pairs in arrival order; processBatch looks up the row at the from index in the pre-batch list
   * by id, so earlier inserts cannot shift it.
   */
  private val layersReorderedInBatch = mutableListOf<Pair<Int /* From */, Int /* To */>>()

  var startDraggingAction: (() -> Unit)? = null
  /**
   * Set in moveStarted and cleared in moveEnded; the id lets moveEnded find the dragged row after
   * the local list has been reordered.
   */
  private var movingLayer: MovingLayer? = null
  /**
   * True only while the updates callback of onPerformBatchUpdates runs; the three onLayers
   * add/remove/reorder handlers queue their indices instead of applying them.
   */
  private var inBatch = false
  /**
   * Set by shutdown and never reset.
   */
  private var isShutdown = false


  /**
   * Tracks some information on the layer that is being moved
   */
  data class MovingLayer(
    val layerId: String,
    val fromIndex: Int
  )

  private val _layersElement: CanvasLayersElement?
    get() = if (isShutdown) null else layersElement

  fun getLayerData(index: Int): LayerState? {
    // Bounds check for the adapter's row lookup; with 3 layers, indices 0 to 2 return state and -1
    // or 3 return null, and after shutdown the count falls back to 0 so every index returns null.
    return if (index >= 0 && index < (_layersElement?.layerCount() ?: 0)) {
      _layersElement?.layerState(index)
    } else {
      null
    }
  }


  fun drawingReady(controlsLayout: ControlsLayout) {
    // Until this is called, toggling layers content and reporting count changes are skipped
    // through the null-safe calls.
    this.controlsLayout = controlsLayout
  }

  /**
   * Side chosen from outside; combined with xrInterfaceActive to pick the adapter side.
   */
  private var canvasSide: Boolean = false

  private var _layersAdapter: LayersAdapter? = null
  val layersAdapter: LayersAdapter get() = _layersAdapter!!
  private var tintColors: TintColors = TintColors()

  /**
   * Keyed by row id, so a row keeps its bitmap across reorders; entries go when rows are removed
   * or when all rows are recreated.
   */
  private val thumbnailCache = ThumbnailCache()
  private val preferredThumbnailHeight: Int = context.resources.getDimensionPixelSize(R.dimen.layer_item_height)

  private val popupMargin = context.resources.getDimensionPixelSize(R.dimen.popup_margin)
  private val popupElevation: Float = context.resources.getDimension(R.dimen.popup_elevation)

  /**
   * Starts at 0 by 0, so the first configureThumbnailBuffer call sees a change and allocates the
   * lateinit buffer and array that getBitmap needs.
   */
  private var thumbnailSize: Size = Size(0f, 0f)
  /**
   * Wraps thumbnailArray: the element writes pixels into the array and getBitmap copies them out
   * through this buffer.
   */
  private lateinit var thumbnailBuffer: ByteBuffer
  private lateinit var thumbnailArray: ByteArray
  /**
   * Built lazily by emptyThumbnail and reused; reset when the thumbnail size or the tint changes.
   */
  private var emptyThumbnail: Bitmap? = null

  private fun configureThumbnailBuffer() {
    // Asks the element for the size that fits the preferred height and reallocates only when the
    // size differs; does nothing after shutdown.
    _layersElement?.let { layersElement ->
      val newThumbnailSize = layersElement.layerThumbnailSize(preferredThumbnailHeight)
      val sizeChanged = thumbnailSize != newThumbnailSize
      thumbnailSize = newThumbnailSize

      if (sizeChanged) {
        // Four bytes per pixel with fractional sizes truncated; a 60 by 40.5 thumbnail gives 60 *
        // 4 * 40 = 9600 bytes.
        val requiredBufferSize = thumbnailSize.width.toInt() * 4 * thumbnailSize.height.toInt()
        Timber.d("thumbnail size $thumbnailSize, recreating buffer with size $requiredBufferSize")
        thumbnailArray = ByteArray(requiredBufferSize) { 0 }
        thumbnailBuffer = ByteBuffer.wrap(thumbnailArray)

        // The cached empty bitmap has the old dimensions, so it must be rebuilt at the new size.
        forceEmptyThumbnailRecreation()
      }
    }
  }

  private fun forceEmptyThumbnailRecreation() {
    emptyThumbnail = null
  }

  private var layerData = mutableListOf<LayersAdapter.LayerRow>()

  /**
   * Gate for layerTapped, built with 200L; the popup's dismiss callback stamps the tapped index,
   * so the gate can refuse a tap on that row right after the popup is dismissed.
   */
  private val allowTap = AllowAction(200L)


  init {
    // Listeners are registered before the adapter exists, so callbacks must not arrive before init
    // finishes.
    layersElement.addListener(this)

    layersDelegate.attachLayerDragger(this)
    layersDelegate.setSide(false)
    layersDelegate.attachLayerListener(this)

    layerOptionsPopupView.setElevation(popupElevation)
    layerOptionsPopupView.listener = this
    layerOptionsPopupView.visible(false)

    // The adapter reads row state through getLayerData and thumbnails through this controller as
    // its ThumbnailLoader.
    _layersAdapter = LayersAdapter(context, { index -> getLayerData(index) }, this, this).apply {
      layersDelegate.setAdapter(this)
      setSide(false)
    }

    container.addView(layerOptionsPopupView, FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ))
  }


  override fun newLayer() {
    closePopup()
    analyticsEvent(AnalyticsEvent.LAYER_CREATE)
    _layersElement?.createLayer()
  }

  override fun sortingChanged() {
    closePopup()
    // The element reports the new mode through onLayeringModeChanged, which updates the delegate
    // and the adapter.
    _layersElement?.toggleLayeringMode()
  }

  override fun layersTitleTapped() {
    closePopup()
    controlsLayout?.toggleLayersContent()
  }

  override fun layersTitleSwiped(shown: Boolean) {
    closePopup()
    // Calls from here always pass true as the second argument.
    onTitleSwiped?.invoke(shown, true)
  }

  fun setLayersVisibility(visible: Boolean) {
    layersVisible = visible
    // The list is hidden when not visible; colorWheelOpened also hides it.
    layersDelegate.hidden(visible.not())
  }

  override fun layersTitleLongPressed() {
    closePopup()
    startDraggingAction?.invoke()
  }

  override fun startScrubLayer(index: Int): Boolean {
    // Returns false after shutdown, so no scrub starts.
    return _layersElement?.scrubLayer(index) ?: false
  }

  override fun layerScrubbed(index: Int) {
    _layersElement?.activateLayer(index)
  }

  override fun layerVisibilityTapped(index: Int) {
    analyticsEvent(AnalyticsEvent.LAYER_VISIBILITY)
    closePopup()
    _layersElement?.toggleLayerVisible(index)
  }

  override fun layerTapped(index: Int) {
    // A tap on the active layer toggles the options popup; a tap on another layer asks the element
    // to activate it, and onLayerActivated then moves the selection.
    if (allowTap.allowAction(index).not()) return
    _layersElement?.let { layersElement ->
      allowTap.clear()
      Timber.d("layerTapped: $index")
      val activeLayer = layersElement.activeLayer()
      val selected = activeLayer == index
      // On-screen position of the row; null if the row can't be found, and then the tap is only
      // logged.
      val layerItemPosition = layersDelegate.positionOfLayerIndex(index)

      if (layerItemPosition == null) {
        Timber.e("Failed to find layer at index $index (layer count ${_layersElement?.layerCount()})")
        return
      }
      if (selected && layerOptionsPopupView.visibility == View.VISIBLE) {
        closePopup()
      } else {
        if (selected) {
          analyticsEvent(AnalyticsEvent.SCREEN_LAYERS)
          val actions = layersElement.layerActions()
          // The dismiss callback closes the popup and stamps the index in allowTap.
          container.show(layerOptionsPopupView) {
            closePopup()
            allowTap.stampTime(index)
          }
          // Assumes the active layer has state; the !! throws otherwise.
          val layer = layersElement.layerState(activeLayer)!!

          layerOptionsPopupView
            .showActions(actions.menuActions)
            .showOpacity(actions.canChangeOpacity)
            .setOpacity(layer.opacity)
            .showLabel(actions.canRename)
            .visible(true)

          // The measured size feeds the overhang and margin math below.
          layerOptionsPopupView.measure(
            View.MeasureSpec.makeMeasureSpec(0, container.width),
            View.MeasureSpec.makeMeasureSpec(0, container.height)
          )

          // Pushes the popup up to keep its bottom inside the container: a row at y 900, a popup
          // 300 tall and a container 1000 tall give an overhang of 200, so y becomes 700.
          val overhang = layerItemPosition.y + layerOptionsPopupView.measuredHeight - container.height
          if (overhang > 0) {
            layerItemPosition.y -= overhang
          }

          val offsetLp = layerOptionsPopupView.layoutParams as FrameLayout.LayoutParams
          if (xrInterfaceActive) {
            // anchor popup to the bottom start corner
            offsetLp.gravity = Gravity.START or Gravity.BOTTOM
            offsetLp.leftMargin = popupMargin
            offsetLp.bottomMargin = 80.dpToPx()
          } else if (layersAdapter.side == true) {
            // End-aligned; the right margin is capped so the popup is not pushed past the left
            // edge: width 1000, popup 300, x 600 and margin 16 give min(700, 416) = 416.
            offsetLp.gravity = Gravity.END or Gravity.TOP
            offsetLp.leftMargin = 0
            offsetLp.rightMargin = minOf(
              container.width - layerOptionsPopupView.measuredWidth,
              container.width - layerItemPosition.x + popupMargin
            )
            offsetLp.topMargin = layerItemPosition.y
          } else {
            offsetLp.gravity = Gravity.START or Gravity.TOP
            // A row at x 200 gives min(700, 216) = 216; a row at x 900 gives 700, which keeps the
            // popup's right edge at the container's right edge.
            offsetLp.leftMargin = minOf(
              container.width - layerOptionsPopupView.measuredWidth,
              layerItemPosition.x + popupMargin
            )
            offsetLp.rightMargin = 0
            offsetLp.topMargin = layerItemPosition.y
          }

          // Applies the changed layout params.
          layerOptionsPopupView.requestLayout()
        } else {
          // A negative index is ignored.
          if (index >= 0) {
            layersElement.activateLayer(index)
          }
        }
      }
    }
  }

  override fun layerDoubleTapped(index: Int) {
    Timber.d("layerDoubleTapped: $index")
    _layersElement?.toggleLayerFocus(index)
  }

  override fun itemMoved(from: Int, to: Int) {
    // Only the local rows and the list change while dragging; the element is left alone until
    // moveEnded.
    layersAdapter.submitData(layerData.move(from, to))
  }

  /**
   * Records the row id and start index; layerData[index] throws if the index is out of range.
   */
  override fun moveStarted(index: Int) {
    closePopup()
    movingLayer = MovingLayer(
      layerId = layerData[index].id,
      fromIndex = index
    )

    // Disable tap handling of the layers list while an item is being moved.
    layersAdapter.enableTaps(false)
  }

  /**
   * Puts the local rows back in their pre-drag order and then asks the element to reorder once. If
   * the element reports the reorder through onLayersReordered, that handler's move then starts
   * from the pre-drag order: a drag from 2 to 5 becomes reorderLayer(2, 5).
   */
  override fun moveEnded() {

    layersAdapter.enableTaps(true)

    // The layers element is only updated once the drag has ended.

    movingLayer?.let { moving ->
      // We need to find the index of the layer we were dragging (possibly
      // different, after dragging is done). Use the id.
      val movingLayerNewIndex = layerData.indexOfFirst { it.id == moving.layerId }
      Timber.d("moveEnded $moving $movingLayerNewIndex")
      // -1 means the row vanished during the drag, and an unchanged index means nothing moved;
      // both skip the reorder.
      if (movingLayerNewIndex != -1 && moving.fromIndex != movingLayerNewIndex) {
        // Undo the move in the local layer data without submitting it to the adapter.
        layerData.move(movingLayerNewIndex, moving.fromIndex)

        // Apply the reorder to the layers element
        _layersElement?.reorderLayer(moving.fromIndex, movingLayerNewIndex)
      }
    }

    movingLayer = null
  }

  override fun layerSelectAll() {
    analyticsEvent(AnalyticsEvent.LAYER_SELECT)
    closePopup()
    _layersElement?.triggerMenuAction(LayerMenuAction.Select)
  }

  override fun layerVisibility() {
    _layersElement?.apply {
      toggleLayerVisible(layersElement.activeLayer())
    }
  }

  override fun infoButton() {
    infoTapped()
    closePopup()
  }

  override fun layerFocus() {
    closePopup()
    _layersElement?.triggerMenuAction(LayerMenuAction.Focus)
  }

  override fun layerUnfocus() {
    closePopup()
    _layersElement?.triggerMenuAction(LayerMenuAction.Unfocus)
  }

  override fun layerCopy() {
    analyticsEvent(AnalyticsEvent.LAYER_COPY)
    closePopup()
    _layersElement?.triggerMenuAction(LayerMenuAction.Duplicate)
  }

  override fun layerMerge() {
    analyticsEvent(AnalyticsEvent.LAYER_MERGE)
    closePopup()
    _layersElement?.triggerMenuAction(LayerMenuAction.MergeDown)
  }

  override fun layerLock() {
    analyticsEvent(AnalyticsEvent.LAYER_LOCK)
    closePopup()
    _layersElement?.apply {
      // Locks or unlocks depending on the active layer's current state; the !! throws if that
      // layer has no state.
      val active = layerState(activeLayer())!!
      triggerMenuAction(if (active.isLocked) LayerMenuAction.Unlock else LayerMenuAction.Lock)
    }
  }

  override fun layerDelete() {
    analyticsEvent(AnalyticsEvent.LAYER_DELETE)
    closePopup()
    _layersElement?.triggerMenuAction(LayerMenuAction.Delete)
  }

  override fun layerConfigure() {
    closePopup()
    _layersElement?.triggerMenuAction(LayerMenuAction.Configure)
  }

  override fun layerEditName() {
    _layersElement?.apply {
      closePopup()
      // The current name is read before the dialog opens; the dialog's callback renames the active
      // layer and closes the popup again.
      val name = layerState(activeLayer())!!.name
      alertDialogs.showRenameLayer(rootView, name, tintColors.lightBackgroundColor) {
        analyticsEvent(AnalyticsEvent.LAYER_NAME)
        renameLayer(it)
        closePopup()
      }
    }
  }

  /**
   * The opacity edit runs as begin, any number of updates, then end.
   */
  override fun layerOpacityChangeBegin() {
    _layersElement?.beginOpacityEdit()
  }

  override fun layerOpacityChanged(value: Float) {
    _layersElement?.updateOpacityEdit(value)
  }

  override fun layerOpacityChangeEnded(value: Float) {
    _layersElement?.apply {
      // Applies the final value before ending, so the last slider position is kept.
      updateOpacityEdit(value)
      endOpacityEdit()
    }
  }

  private fun updateLayeringMode() {
    _layersElement?.apply {
      // The element's mode is pushed to both the delegate and the adapter so they agree.
      val mode = layeringMode()
      layersDelegate.setAutomaticLayering(mode)
      layersAdapter.setLayeringMode(mode)
    }
  }

  fun closePopup() {
    layerOptionsPopupView.visible(false)
    // Hiding goes through a safe call on the container field.
    _container?.hide(layerOptionsPopupView)
  }

  fun colorWheelOpened(opened: Boolean) {
    // The list stays hidden while the wheel is open; when it closes, the list shows only if
    // layersVisible is set.
    layersDelegate.hidden(opened || layersVisible.not())
  }

  private fun selectLayer(index: Int, forceChanged: Boolean = false) {
    // Skips when the index is already active unless forced; both shown callers pass forceChanged
    // true, since the element has usually activated the layer already.
    if (_layersElement?.activeLayer() == index && !forceChanged) {
      return
    }

    layersAdapter.setSelectedIndex(index)
    scrolledToLayer = layersDelegate.scrollToLayerIndex(index)
  }

  /**
   * Keeps every row id, so cached bitmaps stay valid; only the revisions change, which makes the
   * list rebind every row.
   */
  private fun updateAllLayers() {
    configureThumbnailBuffer()
    // Bump the revision of every layer row, so the RV perceives that we have
    // different layer items and can refresh them all
    layerData = layerData.map { it.copy(revision = it.revision + 1) }.toMutableList()
    layersAdapter.submitData(layerData)
  }

  /**
   * Gives every layer a fresh id, so no old row matches; the cache is cleared because the old ids
   * will never be asked for again. After shutdown the count is 0 and the list becomes empty.
   */
  private fun createAllNewLayers() {

    configureThumbnailBuffer()

    layerData =
      (0 until (_layersElement?.layerCount() ?: 0)).map { LayersAdapter.LayerRow(idGenerator.createId(), 0) }.toMutableList()

    thumbnailCache.clear()

    updateLayeringMode()

    layersAdapter.submitData(layerData)
    _layersElement?.let {
      selectLayer(it.activeLayer(), forceChanged = true)
    }
  }

  /**
   * Takes the row's cached bitmap, lets the element fill the shared array, copies the pixels in on
   * success and rewinds the buffer so the next copy starts at 0. If loading fails or after
   * shutdown, the cached bitmap is returned unchanged.
   */
  override fun getBitmap(thumbnailIndex: Int): Bitmap {
    val bitmap = thumbnailCache.getBitmap(layerData[thumbnailIndex].id, thumbnailSize)
    val loaded = _layersElement?.loadLayerThumbnail(
      thumbnailIndex,
      preferredThumbnailHeight,
      thumbnailArray
    )

    if (loaded == true) {
      bitmap.copyPixelsFromBuffer(thumbnailBuffer)
      thumbnailBuffer.rewind()
    }

    return bitmap
  }

  override fun emptyThumbnail(color: Int): Bitmap {
    // The color is used only when the bitmap is built; later calls get the cached bitmap until the
    // size or tint resets it.
    return emptyThumbnail ?: BitmapX.empty(
      thumbnailSize.width.toInt(),
      thumbnailSize.height.toInt(),
      color
    ).also { emptyThumbnail = it }
  }

  fun setControlBackground(tintColors: TintColors, spatialTintColors: TintColors) {
    var tintChanged = false
    // Themes are applied on every call; rows are refreshed only when the tint really changed.
    if (this.tintColors != tintColors) {
      this.tintColors = tintColors
      tintChanged = true
      forceEmptyThumbnailRecreation()
    }

    layerOptionsPopupView.setThemeColors(tintColors)
    layersDelegate.setControlBackground(spatialTintColors)
    layersAdapter.setThemeColors(spatialTintColors, tintColors.backgroundColor)

    if (tintChanged) {
      updateAllLayers()
    }
  }

  fun setSide(side: Boolean) {
    canvasSide = side
    layersDelegate.setSide(side)
    setLayerAdapterSide(xrInterfaceActive || side)
  }

  private fun setLayerAdapterSide(side: Boolean, forceRefresh: Boolean = false) {
    // A null side means none was set yet, so the first assignment does not count as a change.
    val sideChanged = layersAdapter.side != side && layersAdapter.side != null
    layersAdapter.setSide(side)
    if (sideChanged || forceRefresh) {
      updateAllLayers()
    }
  }

  fun layersMinimized(minimized: Boolean) {
    closePopup()
    layersDelegate.showTitle(minimized.not())
    layersAdapter.showNames(minimized.not())
    // Title and names follow every call; the full refresh happens only when the minimized state
    // changes.
    if (wasMinimized != minimized) {
      wasMinimized = minimized
      updateAllLayers()
    }
  }

  fun canvasSizeChanged() {
    closePopup()
    configureThumbnailBuffer()
  }

  /**
   * After a layout pass with no change, retries a failed scroll to the active layer; the flag is
   * set first, so each failure is retried once. After shutdown it scrolls to 0.
   */
  fun laidOut(changed: Boolean) {
    if (!changed && !scrolledToLayer) {
      scrolledToLayer = true
      with(_layersElement?.activeLayer() ?:0) {
        if (this >= 0) {
          layersDelegate.scrollToLayerIndex(this)
        }
      }
    }
  }

  fun onRendererStateChanged(isRendering: Boolean) {
    // The thumbnail size is checked again only once rendering stops.
    if (!isRendering) {
      configureThumbnailBuffer()
    }
  }

  fun onStop(isRemoving: Boolean) {
    if (isRemoving) {
      // Uses the constructor reference directly, so the listener is still removed after shutdown.
      layersElement.removeListener(this)
    }
    layersAdapter.enableTaps(false)
  }

  fun onStart() {
    layersAdapter.enableTaps(true)
  }

  override fun otherControlInteractionStarted() {
    closePopup()
  }

  override fun onLayeringModeChanged() {
    withErrorHandling {
      Timber.d("onLayeringModeChanged")
      updateLayeringMode()
    }
  }

  override fun onLayerActivated(index: Int?) {
    Timber.d("onLayerActivated $index")
    withErrorHandling {
      // A null index is ignored, and the layer warning toasts are then left alone.
      index?.let {
        selectLayer(it, forceChanged = true)
        // Hide layer warning message if present
        hideNotifications(listOf(
          Toast.ActiveLayerIsEmpty.ordinal,
          Toast.ThisLayerIsHidden.ordinal,
          Toast.ThisLayerIsLocked.ordinal,
        ))
      }
    }
  }

  override fun onLayersAdded(index: Int) {
    Timber.d("onLayersAdded $index (inBatch $inBatch)")
    // Inside a batch, only the index is recorded.
    if (inBatch) {
      layersAddedInBatch.add(index)
      return
    }

    withErrorHandling {
      // Inserts a row with a fresh id at the element's index; item animations are stopped before
      // the list is submitted.
      layerData.add(index, LayersAdapter.LayerRow(idGenerator.createId(), 0))
      layersDelegate.stopItemAnimations()
      layersAdapter.submitData(layerData)
    }
  }

  override fun onLayersRemoved(index: Int) {
    Timber.d("onLayersRemoved $index (inBatch $inBatch)")
    if (inBatch) {
      layersRemovedInBatch.add(index)
      return
    }

    withErrorHandling {
      // The removed row's cached bitmap is dropped after the list is submitted.
      val removed = layerData.removeAt(index)
      layersDelegate.stopItemAnimations()
      layersAdapter.submitData(layerData)
      thumbnailCache.removeBitmap(removed.id)
    }
  }

  override fun onLayersReordered(fromIndex: Int, toIndex: Int) {
    Timber.d("onLayersReordered $fromIndex $toIndex (inBatch $inBatch)")
    if (inBatch) {
      layersReorderedInBatch.add(Pair(fromIndex, toIndex))
      return
    }

    withErrorHandling {
      layerData.move(fromIndex, toIndex)
      layersAdapter.submitData(layerData)
    }
  }

  override fun onLayersChanged(index: Int) {

    Timber.d("onLayersChanged $index")
    withErrorHandling {

      // Checks the thumbnail buffer again before only this row's revision is bumped.
      configureThumbnailBuffer()

      // Bump the row's revision so the adapter sees a changed row and refreshes it.
      layerData[index] = layerData[index].copy(revision = layerData[index].revision + 1)

      layersAdapter.submitData(layerData)
    }
  }

  override fun onLayersAllChanged() {
    Timber.d("onLayersAllChanged")

    // The delta is reported outside withErrorHandling; 4 rows before and 6 layers now give
    // layersCountChangedBy(2).
    val originalLayerCount = layerData.size
    withErrorHandling {
      createAllNewLayers()
    }

    updateLayersHeight(layerData.size - originalLayerCount)
  }

  /**
   * Resets the flag and queues, runs updates so the element's callbacks queue their changes, and
   * calls completion(true) before processBatch applies them. The queues are cleared at the next
   * batch, not here, so the height delta can still read them: 3 adds and 1 removal give +2.
   */
  override fun onPerformBatchUpdates(updates: () -> Unit, completion: (Boolean) -> Unit) {
    Timber.d("onPerformBatchUpdates")

    inBatch = true
    layersAddedInBatch.clear()
    layersRemovedInBatch.clear()
    layersReorderedInBatch.clear()

    updates()

    completion(true)

    inBatch = false
    processBatch()

    updateLayersHeight(layersAddedInBatch.size - layersRemovedInBatch.size)
  }

  /**
   * Removals mark pre-batch rows but keep them in place, so their indices stay valid. Inserts then
   * index into the list that still holds the marked rows. Rows [A, B, C] with removal 1 and insert
   * 0 become [N, A, B*, C], then [N, A, C].
   */
  private fun processBatch() {

    // Work with a copy of the layer data, each row paired with a "removed" flag.
    val removed = layerData
      .map { it to false }
      .toMutableList()

    layersRemovedInBatch.forEach { removedIndex ->
      removed[removedIndex] = removed[removedIndex].copy(second = true)
    }

    layersAddedInBatch.forEach { insertedIndex ->
      removed.add(insertedIndex, LayersAdapter.LayerRow(idGenerator.createId(), 0) to false)
    }

    // The layers may have changed indexes in the batch. Track them.
    layersReorderedInBatch.forEach { move ->
      val newIndex = layerData[move.first].let { row ->
        removed.indexOfFirst { row.id == it.first.id }
      }
      removed.move(if (newIndex != -1) newIndex else move.first, move.second)
    }

    // Discard any cached thumbnails for removed rows
    removed.filter { it.second }.map { (row, _) -> row }.forEach { row ->
      thumbnailCache.removeBitmap(row.id)
    }

    val newLayerData = removed.filter { it.second.not() }.map { (item, _) -> item }

    // Refills the same list object instead of replacing it.
    layerData.clear()
    layerData.addAll(newLayerData)

    // Submit the changes to the recycler view
    layersAdapter.submitData(layerData)
  }

  private fun updateLayersHeight(layersCountChanged: Int) {
    // A zero change is not reported.
    if (layersCountChanged != 0) controlsLayout?.layersCountChangedBy(layersCountChanged)
  }

  override fun onLayersTreeSelectionChanged(selectionCount: Int, transformInProgress: Boolean) {
    // Only logs.
    Timber.d("onLayersTreeSelectionChanged")
  }

  fun cleanupViewReferences() {
    // After this, layersAdapter, container and the popup accessor throw when used.
    _layersAdapter = null
    _container = null
    layersDelegate.clear()
    _container = null
    _layerOptionsPopupView = null
    controlsLayout = null
    startDraggingAction = null
    onTitleSwiped = null
  }

  fun shutdown() {
    // Only blocks element calls; listeners and views stay attached until onStop and
    // cleanupViewReferences.
    isShutdown = true
  }
}
