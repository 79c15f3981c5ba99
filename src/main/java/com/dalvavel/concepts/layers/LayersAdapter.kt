/*
 * Feeds layer rows to a RecyclerView. submitData swaps in a new list of id and revision rows and
 * dispatches a DiffUtil diff, while each bind pulls the full LayerState for its position from the
 * layerData callback and styles the row's views. The selection and drop-target indices are tracked
 * so that moving either one re-binds only the old row and the new row. Taps reported by the row
 * views are forwarded to the Listener unless they are disabled. setSide must be called before any
 * row is bound, and the theme colors and name display are read only at bind time.
 */
package com.dalvavel.concepts.layers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.ui.LayerAppearance
import com.dalvavel.concepts.core.ui.LayerState
import com.dalvavel.concepts.core.ui.LayerType
import com.dalvavel.concepts.core.ui.LayeringMode
import com.dalvavel.concepts.layers.databinding.LayersItemViewBinding
import com.dalvavel.concepts.layers.view.LayerActiveState
import com.dalvavel.concepts.layers.view.LayerItemView
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.visible

import java.text.NumberFormat
import java.util.UUID

import timber.log.Timber

/**
 * Sentinel index meaning that no row is selected or highlighted as a drop target.
 */
private const val NO_SELECTION = -1

class LayersAdapter(
    private val context: Context,
    private val layerData: (index: Int) -> LayerState?,
    private val bitmapLoader: ThumbnailLoader,
    private val listener: Listener?
) : RecyclerView.Adapter<LayerViewHolder>(), LayerItemView.TapListener {
  /**
   * Receives the row positions of taps and double taps, but only while taps are enabled.
   */
  interface Listener {
    fun layerTapped(index: Int)
    fun layerDoubleTapped(index: Int)
  }

  /**
   * Side the rows are laid out for; must be set before rows are bound.
   */
  var side: Boolean? = null
    private set

  /*
   * Theme colors.
   */
  private var tintColors = TintColors()
  /**
   * Passed together with tintColors to each row's background tint; it stays 0 until setThemeColors
   * is called.
   */
  private var canvasColor: Int = 0

  /**
   * Sets the side the rows are laid out for.
   */
  fun setSide(right: Boolean) {
    this.side = right
  }

  /**
   * Theme colors
   */
  fun setThemeColors(tintColors: TintColors, canvasColor: Int) {
    this.tintColors = tintColors
    this.canvasColor = canvasColor
  }

  override fun getItemCount(): Int = layerRows.size
  /**
   * Derived only from the hash of the row id, so a revision change keeps the item's identity, and
   * the stable ids enabled in init let RecyclerView match views across updates.
   */
  override fun getItemId(position: Int): Long {
    val row = layerRows[position]
    return row.id.hashCode().toLong()
  }

  init {
    setHasStableIds(true)
  }

  /**
   * Called with the new list of layers to be displayed.
   */
  fun submitData(layerData: List<LayerRow>) {
    // The flag only records that a placeholder row was bound; a fresh list resets it and logs a
    // warning.
    if (hasTemporaryBlankItem) {
      Timber.w("clearing temporary blank layer item")
      hasTemporaryBlankItem = false
    }

    // Snapshot the current list as the diff's old side before replacing it; toList copies both
    // lists, so later changes to the caller's list do not affect the diff.
    prevLayerRows = layerRows.toList()
    layerRows = layerData.toList()
    // Moves are detected, so reordered layers are dispatched as moves; the callback reads
    // prevLayerRows and layerRows, so both must be assigned before this call.
    DiffUtil.calculateDiff(this.diff, true).dispatchUpdatesTo(this)
  }

  /**
   * Equality covers both fields: ("a", 1) and ("a", 2) are the same item with changed contents, so
   * that row is re-bound.
   */
  data class LayerRow(val id: String, val revision: Int)

  /**
   * Set once a row has been bound with a blank placeholder layer because
   * its layer data was missing.
   */
  private var hasTemporaryBlankItem = false
  private var layeringMode: LayeringMode? = null

  /** @return a temporary blank layer when the requested data is not yet ready */
  private fun tempBlankLayerForTimingIssues(): LayerState {
    hasTemporaryBlankItem = true
    Timber.e("Creating blank layer due to timing issue")
    // A fresh random id keeps the placeholder from matching any other layer state.
    return LayerState(
        UUID.randomUUID(),
        LayerType.Group, "",
        LayerAppearance.Neutral, 1f, false, false, false, false
    )
  }

  fun setLayeringMode(layeringMode: LayeringMode) {
    this.layeringMode = layeringMode
  }

  private var showNames: Boolean = true
  fun showNames(showNames: Boolean) {
    this.showNames = showNames
  }

  private var selectedIndex: Int = NO_SELECTION
  fun setSelectedIndex(index: Int) {
    val prevIndex = this.selectedIndex
    // Acts only when the index changes, and then re-binds the previously selected row, if there
    // was one, together with the new row.
    if (prevIndex != index) {
      if (prevIndex != NO_SELECTION) {
        notifyItemChanged(prevIndex)
      }

      notifyItemChanged(index)

      this.selectedIndex = index
    }
  }

  private var prevLayerRows: List<LayerRow> = emptyList()
  private var layerRows: List<LayerRow> = emptyList()
  /**
   * Formats a fraction as a percentage in the default locale, so an opacity of 0.5 shows as 50% in
   * a US locale.
   */
  private val percentFormat = NumberFormat.getPercentInstance()

  // Rows are the same item when their ids match, and unchanged when id and revision match.
  private val diff = object : DiffUtil.Callback() {
    override fun getOldListSize(): Int = prevLayerRows.size
    override fun getNewListSize(): Int = layerRows.size

    override fun areItemsTheSame(
        oldIndex: Int,
        newIndex: Int
    ): Boolean {
      val oldLayerRow = prevLayerRows[oldIndex]
      val newLayerRow = layerRows[newIndex]

      return oldLayerRow.id == newLayerRow.id
    }

    override fun areContentsTheSame(
        oldIndex: Int,
        newIndex: Int
    ): Boolean {
      val oldLayerRow = prevLayerRows[oldIndex]
      val newLayerRow = layerRows[newIndex]
      // Data class equality compares both the id and the revision.
      return (oldLayerRow == newLayerRow)
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): LayerViewHolder {
    val binding = LayersItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    val holder =  LayerViewHolder(binding)
    // The adapter receives every row's taps itself so that it can filter them through tapsEnabled
    // before they reach the Listener.
    holder.layerView.setTapListener(this)
    return holder
  }

  override fun onBindViewHolder(
      holder: LayerViewHolder,
      position: Int
  ) {
    val layerView = holder.layerView
    // layerData can return null when its data is not yet ready for this position, and a blank
    // placeholder is bound in that case.
    val row = layerData(position) ?: tempBlankLayerForTimingIssues()
    // The tags hold the bound position so that views can map a tap back to a layer index.
    layerView.tag = position

    // Name and opacity are only shown in the detailed variant of the row.
    layerView.layerName.visible(showNames)
    layerView.layerOpacity.visible(showNames)
    layerView.layerDetailsContainer.hidden(!showNames)

    // Set theme colors.
    layerView.setBackgroundTint(tintColors, canvasColor)
    // side!! throws if setSide has not been called before this row is bound.
    layerView.setContainerProperties(side!!, !showNames, row.name)

    // Assign the layer name, opacity, type, and thumbnail.
    layerView.layerName.text = row.name
    // A focused layer shows a fixed label in place of its opacity percentage.
    if (row.appearance == LayerAppearance.Focused) {
      layerView.layerOpacity.setText(R.string.layer_in_focus)
    } else {
      layerView.layerOpacity.text = percentFormat.format(row.opacity)
    }

    // Grid and Measurement rows draw an icon over an empty thumbnail in the background color,
    // while Group rows load the bitmap stored for this position.
    when (row.type) {
      LayerType.Grid -> {
        layerView.showGridIcon(tintColors.foregroundColor, bitmapLoader.emptyThumbnail(tintColors.backgroundColor))
      }

      LayerType.Measurement -> {
        layerView.showMeasurementIcon(tintColors.foregroundColor, bitmapLoader.emptyThumbnail(tintColors.backgroundColor))
      }

      LayerType.Group -> {
        layerView.setThumbnail(bitmapLoader.getBitmap(position))
      }
    }

    // Assign various layer properties.
    layerView.setLocked(row.isLocked)
    layerView.setFocusedLayer(row.appearance == LayerAppearance.Focused)
    layerView.setContainsSelection(row.containsSelection)

    // Faded layers are shown at half alpha.
    val alpha = if (row.appearance == LayerAppearance.Faded) 0.5f else 1f
    layerView.setContentAlpha(alpha)

    layerView.visibilityButton.setLayerData(row.isVisible)
    layerView.visibilityButton.tag = position
    layerView.backgroundView.tag = position

    // Active takes precedence, so a row that is both active and holding the selection is shown as
    // Active.
    val layerState = if (row.isActive) {
      LayerActiveState.Active
    } else if (row.containsSelection) {
      LayerActiveState.HasActiveSelection
    } else {
      LayerActiveState.Normal
    }

    // The drop-target highlight is applied only here during binding, which is why
    // highlightLayerForDropTarget re-binds rows; the third argument is true when the theme
    // background is not light.
    layerView.setState(layerState, position == highlightedLayerIndex,
        !tintColors.lightBackgroundColor, tintColors.borderColor)
  }

  override fun onTapped(layerIndex: Int) {
    if (tapsEnabled) {
      listener?.layerTapped(layerIndex)
    }
  }

  override fun onDoubleTapped(layerIndex: Int) {
    if (tapsEnabled) {
      listener?.layerDoubleTapped(layerIndex)
    }
  }

  private var tapsEnabled = true

  /**
   * While disabled, taps and double taps are dropped outright rather than queued.
   */
  fun enableTaps(enable: Boolean) {
    tapsEnabled = enable
  }

  //********************************************************************************************
  // Drop Target
  //********************************************************************************************

  private var highlightedLayerIndex = NO_SELECTION

  fun highlightLayerForDropTarget(layerIndex: Int) {
    val prevIndex = highlightedLayerIndex
    if (prevIndex != layerIndex) {
      // The field is updated before the notify calls so that the re-bound rows read the new index;
      // for example, moving the highlight from 2 to 5 re-binds rows 2 and 5, and passing
      // NO_SELECTION clears it.
      highlightedLayerIndex = layerIndex

      if (prevIndex != NO_SELECTION) {
        notifyItemChanged(prevIndex)
      }

      if (highlightedLayerIndex != NO_SELECTION) {
        notifyItemChanged(highlightedLayerIndex)
      }
    }
  }
}
