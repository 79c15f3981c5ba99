/*
 * Drives a RecyclerView that lists keyboard shortcuts under section headers, followed by one
 * reset-all row at the end. The row layout never changes. The ordered shortcuts map is flattened
 * into parallel lists of view types, enum ordinals and shortcut positions, so a position resolves
 * to a header or a shortcut by index, and a shortcut resolves to its position by linear search.
 * One listState decides which row, if any, becomes an editing, error, conflict or revert-conflict
 * variant, and whether the last row asks for confirmation. Each public state method swaps
 * listState and notifies the rows it affects, while clicks go out through ValueEditListener. Tint
 * color, eraser type and tool slots are pushed in separately and refresh only the rows they touch.
 */
package com.dalvavel.concepts.keyboardshortcuts

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.core.KeyboardCommand
import com.dalvavel.concepts.core.KeyboardShortcut
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.keyboard.R
import com.dalvavel.concepts.keyboard.shortcuts.view.KeyboardShortcutActiveItemViewHolder
import com.dalvavel.concepts.keyboard.shortcuts.view.KeyboardShortcutErrorViewHolder
import com.dalvavel.concepts.keyboard.shortcuts.view.KeyboardShortcutExistsViewHolder
import com.dalvavel.concepts.keyboard.shortcuts.view.KeyboardShortcutItemViewHolder
import com.dalvavel.concepts.keyboard.shortcuts.view.KeyboardShortcutResetAllConfirmViewHolder
import com.dalvavel.concepts.keyboard.shortcuts.view.KeyboardShortcutResetAllViewHolder
import com.dalvavel.concepts.keyboard.shortcuts.view.KeyboardShortcutRevertInUseViewHolder
import com.dalvavel.concepts.keyboard.shortcuts.view.KeyboardShortcutSectionViewHolder
import com.dalvavel.concepts.keyboard.shortcuts.view.setFixedShortcutValue
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.ConfirmResetToDefaultOverwrite
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.NewShortcutTaken
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.ReadOnly
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.RowSelected
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.ShowingErrorMessage
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.ShowingResetAll
import com.dalvavel.concepts.utility.toolId
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.setTintColor

/**
 * Icons come from toolIcons, keyed by BrushId, for the eraser row and the eight tool-slot rows;
 * every other shortcut uses its own iconResId. Resources is used only to wrap those bitmaps in
 * BitmapDrawables.
 */
internal class KeyboardShortcutsAdapter(
    private val valueEditListener: ValueEditListener,
    private val toolIcons: Map<BrushId, Bitmap>,
    private val resources: Resources
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Tintable {

    /**
     * Ordinals serve as RecyclerView view type ints. getItemViewType returns them, and both
     * onCreateViewHolder and onBindViewHolder turn them back with entries[viewType], so a new
     * entry needs a branch in both when blocks. Section and Item come from the fixed layout. The
     * four ActiveItem variants replace the single active row depending on listState, and ResetAll
     * and ResetAllConfirm occupy only the last position.
     */
    enum class ViewType {
        Section,
        Item,
        ActiveItem,
        ActiveItemError,
        ActiveItemShortcutExists,
        ActiveItemRevertInUse,
        ResetAll,
        ResetAllConfirm
    }

    /**
     * Foreground tint read by every bind for text, icons and buttons; it changes only through
     * tintContent, which refreshes all rows.
     */
    private var foregroundColor: Int = 0

    /**
     * Brush id whose bitmap from toolIcons is shown on the Eraser row; it is set by
     * invalidateEraserType.
     */
    private var eraserAction: String = ""

    /**
     * Tool id per slot, where index 0 belongs to ActivateToolslot1; it is filled by
     * invalidateToolSlots.
     */
    private var activeTools: List<String> = listOf()

    /**
     * Decides which row is active and which variant it shows; getCurrentActiveRow gives the row
     * for each state. It starts as ReadOnly, where no shortcut row is active.
     */
    private var listState: ListState = ReadOnly

    /**
     * A lambda that returns the shortcut currently assigned to this command
     */
    var shortcutValueLoader: ((KeyboardCommand) -> String?)? = null

    /**
     * Fixed content of the list in display order. mapOf keeps insertion order, and every fixed*
     * list below walks this map in that same order, so moving a section or entry here moves its
     * row and its position lookup together. The eight ActivateToolslot entries must stay adjacent
     * and in order, because invalidateToolSlots refreshes them as one range of eight starting at
     * slot 1.
     */
    private val shortcuts: Map<Section, List<Shortcut>> by lazy {
        mapOf(
            Section.File to listOf(
                Shortcut.NewFile,
                Shortcut.ShowImportMenu,
                Shortcut.ShowExportMenu,
                Shortcut.OpenGallery,
                Shortcut.OpenWorkspaceSettings,
            ),
            Section.Edit to listOf(
                Shortcut.Undo,
                Shortcut.Redo,
                Shortcut.SelectionCutToClipboard,
                Shortcut.SelectionCopyToClipboard,
                Shortcut.SelectionPasteFromClipboard,
                Shortcut.SelectionDuplicate
            ),
            Section.View to listOf(
                Shortcut.ResetTransform,
                Shortcut.Pan,
                Shortcut.Rotate,
                Shortcut.Zoom,
                Shortcut.ZoomIn,
                Shortcut.ZoomOut,
                Shortcut.ZoomToFit,
                Shortcut.ZoomToSelection,
                Shortcut.ResetZoom,
                Shortcut.ResetRotation,
                Shortcut.ToggleColorWheel,
                Shortcut.ToggleLayers,
                Shortcut.TogglePrecision,
                Shortcut.ToggleObjects,
                Shortcut.ToggleHiddenUI
            ),
            Section.Tools to listOf(
                Shortcut.ActivateToolslot1,
                Shortcut.ActivateToolslot2,
                Shortcut.ActivateToolslot3,
                Shortcut.ActivateToolslot4,
                Shortcut.ActivateToolslot5,
                Shortcut.ActivateToolslot6,
                Shortcut.ActivateToolslot7,
                Shortcut.ActivateToolslot8,
                Shortcut.Eraser,
                Shortcut.ActiveToolSizeIncrement,
                Shortcut.ActiveToolSizeDecrement,
                Shortcut.ActiveToolOpacityIncrement,
                Shortcut.ActiveToolOpacityDecrement,
                Shortcut.ActiveToolSmoothnessIncrement,
                Shortcut.ActiveToolSmoothnessDecrement,
                Shortcut.OpenBrushesSettings,
                Shortcut.ShowQuickclearMenu
            ),
            Section.Selection to listOf(
                Shortcut.Select,
                Shortcut.SelectionAll,
                Shortcut.SelectionGroup,
                Shortcut.SelectionUngroup,
                Shortcut.SelectionLock,
                Shortcut.SelectionUnlock,
                Shortcut.SelectionDelete,
                Shortcut.SelectionLast,
                Shortcut.SelectionClear,
                Shortcut.TogglePickerMode,
                Shortcut.ToggleColorPicker
            ),
            Section.Precision to listOf(
                Shortcut.ToggleGrid,
                Shortcut.ToggleSnap,
                Shortcut.ToggleMeasurement,
                Shortcut.ShapeGuideToggleLine,
                Shortcut.ShapeGuideToggleArc,
                Shortcut.ShapeGuideToggleAngle,
                Shortcut.ShapeGuideToggleCircle,
                Shortcut.ShapeGuideToggleSquare,
            ),
            Section.Layers to listOf(
                Shortcut.LayerNew,
                Shortcut.LayerNext,
                Shortcut.LayerPrev,
                Shortcut.ToggleLayerSorting
            ),
            Section.System to listOf(
                Shortcut.OpenHelp
            ),
        )
    }

    /**
     * One row per section header, one per shortcut, plus the trailing reset row. With 8 sections
     * and 67 shortcuts that is 8 + 67 + 1 = 76 rows, with the last at position 75.
     */
    private val fixedItemCount by lazy {
        var i = 1 // Always because of the reset all beyond the end of the list
        shortcuts.forEach { i += it.value.size + 1 }
        i
    }

    /**
     * View type for each of the first itemCount - 1 positions (75 entries here). The reset row has
     * no entry, so getItemViewType must handle the last position before indexing this list.
     */
    private val fixedViewTypes: List<Int> by lazy {
        buildList {
            shortcuts.forEach { section ->
                this += ViewType.Section.ordinal
                repeat(section.value.size) { this += ViewType.Item.ordinal }
            }
        }
    }

    /**
     * Parallel to fixedViewTypes: a header position holds its Section ordinal and an item position
     * holds its Shortcut ordinal. The view type at the same index decides which enum to decode
     * with, as sectionFromPosition and shortcutFromPosition do.
     */
    private val fixedIndices: List<Int> by lazy {
        buildList {
            shortcuts.forEach { section ->
                this += section.key.ordinal
                section.value.forEach {
                    this += it.ordinal
                }
            }
        }
    }

    /**
     * Adapter position of each shortcut, counting header rows. With File first, its header takes
     * 0, NewFile gets 1 and OpenWorkspaceSettings gets 5; the Edit header is 6 and Undo is 7.
     */
    private val fixedPositions: List<Pair<Shortcut, Int>> by lazy {
        var pos = 0
        buildList {
            shortcuts.forEach { section ->
                pos++
                section.value.forEach {
                    this += (it to pos)
                    pos++
                }
            }
        }
    }

    /**
     * Shared by every Item and ActiveItemError holder. It finds the shortcut through the view tag,
     * so onBindViewHolder must set shortcutValue.tag on those holders before a click can reach
     * this listener.
     */
    private val shortcutEditListener = View.OnClickListener {
        valueEditListener.onEditValue(it.tag as Shortcut)
    }

    /**
     * This and the other listeners without row data just forward the click. Each is created once
     * and shared by all holders of its view type, and none changes listState itself.
     */
    private val shortcutRevertedListener = View.OnClickListener {
        valueEditListener.onEditReverted()
    }

    /**
     * Casts listState to NewShortcutTaken at click time. It is attached only to the confirm button
     * of KeyboardShortcutExistsViewHolder, which getItemViewType produces only in that state.
     */
    private val shortcutOverwriteListener = View.OnClickListener {
        with(listState as NewShortcutTaken) {
            valueEditListener.onEditConfirmed(newShortcutValue, newShortcut)
        }
    }

    private val shortcutCanceledListener = View.OnClickListener {
        valueEditListener.onEditCanceled()
    }

    private val resetAllListener = View.OnClickListener {
        valueEditListener.onResetAll()
    }

    private val resetAllConfirmedListener = View.OnClickListener {
        valueEditListener.onResetAllConfirmed()
    }

    private val resetAllCancelledListener = View.OnClickListener {
        valueEditListener.onResetAllCancelled()
    }

    private val shortcutRevertCanceledListener = View.OnClickListener {
        valueEditListener.onEditRevertCancelled()
    }

    private val shortcutRevertConfirmedListener = View.OnClickListener {
        valueEditListener.onEditRevertConfirmed()
    }

    /**
     * Selects a shortcut row for editing and returns its adapter position. A reset prompt on the
     * last row is dismissed first, then the row tied to the old state is refreshed, and only then
     * is listState replaced, because updateOtherChangedRows needs the old state.
     */
    fun updateRowSelected(state: RowSelected): Int {
        // The notification only schedules a rebind. By the time the last row is bound, listState
        // has been replaced below, so the row renders as ResetAll again.
        clearResetAllPrompt()

        // Must be read before listState is overwritten two lines below.
        val wasRowSelected = listState is RowSelected
        updateOtherChangedRows(state)
        listState = state

        val position = positionForShortcut(state.shortcut)
        // Coming from another state, the row changes view type (for example Item to ActiveItem),
        // so it is rebound in full.
        if (!wasRowSelected) {
            notifyItemChanged(position)
        } else {
            // The payload lets RecyclerView rebind the existing holder in place without a change
            // animation. The payload overload of onBindViewHolder is not overridden, so the full
            // bind still runs and shows the new shortcutDisplay.
            notifyItemChanged(position, Unit) // partial rebind of the already selected row
        }

        return position
    }

    /**
     * Refreshes the row that loses its special status when the state moves on from listState, so
     * the caller must store the new state only after this call. The when has no else branch, so a
     * new ListState type must be handled here and in getCurrentActiveRow.
     */
    private fun updateOtherChangedRows(newState: ListState) {
        // For the two conflict states, the row notified is the other shortcut involved
        // (commandUsingShortcut or oldShortcut), not the row that was being edited.
        when (val oldState = listState) {
            is ConfirmResetToDefaultOverwrite -> notifyItemChanged(positionForShortcut(toShortcut(oldState.commandUsingShortcut)))
            is NewShortcutTaken -> notifyItemChanged(positionForShortcut(oldState.oldShortcut))
            is ReadOnly -> { /* Not a row being edited */ }
            is RowSelected -> {
                // Only a different row needs refreshing here; reselecting the same row is covered
                // by updateRowSelected's own notification.
                if (newState is RowSelected && newState.shortcut != oldState.shortcut) {
                    notifyItemChanged(positionForShortcut(oldState.shortcut))
                } else { /*no op*/
                }
            }

            is ShowingErrorMessage -> { /*no op*/
            }

            // Refreshes every row except the last. The last row's change is notified by
            // clearResetAllPrompt, or by clearEditMode through getCurrentActiveRow.
            ShowingResetAll -> {
                notifyItemRangeChanged(0, itemCount - 1)
            }
        }
    }

    /**
     * Only the last row is affected, and only while the reset confirmation is showing.
     */
    private fun clearResetAllPrompt() {
        if (listState == ShowingResetAll) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * The last row depends only on whether the state is ShowingResetAll, the active row on the
     * state's variant, and every other row on the fixed layout. For example, with RowSelected on
     * Undo (position 7), position 7 returns ActiveItem while position 8 returns Item.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == this.itemCount - 1 && listState !is ShowingResetAll) {
            return ViewType.ResetAll.ordinal
        } else if (position == this.itemCount - 1) {
            return ViewType.ResetAllConfirm.ordinal
        }

        // getCurrentActiveRow is -1 in ReadOnly, so no position matches and every row keeps its
        // fixed type.
        if (position != getCurrentActiveRow()) {
            return fixedViewTypes[position]
        }

        return when (val state = listState) {
            is ReadOnly -> fixedViewTypes[position] // not selected so read-only
            is RowSelected -> ViewType.ActiveItem.ordinal
            is ShowingErrorMessage -> ViewType.ActiveItemError.ordinal
            is NewShortcutTaken -> ViewType.ActiveItemShortcutExists.ordinal
            is ConfirmResetToDefaultOverwrite -> ViewType.ActiveItemRevertInUse.ordinal
            else -> error("Shouldn't get here ${state::class.java.simpleName}")
        }
    }

    /**
     * Constant, because rows never appear or disappear; they only change type or content.
     */
    override fun getItemCount(): Int = fixedItemCount

    /**
     * Each holder is built from its own layout and gets its click listeners here, once. Per-row
     * data such as tags and text is set later in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Section -> {
                // View.inflate with a null parent drops the layout root's layout parameters, so
                // each branch sets full-width, wrap-height RecyclerView.LayoutParams explicitly.
                KeyboardShortcutSectionViewHolder(View.inflate(
                    parent.context,
                    R.layout.keyboard_shortcut_section, null
                ).also {
                    it.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                })
            }

            ViewType.Item -> {
                KeyboardShortcutItemViewHolder(
                    View.inflate(parent.context, R.layout.keyboard_shortcut_item, null)
                        .also {
                            it.layoutParams = RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }).apply {
                    // Tapping the value starts editing, and shortcutEditListener reads the tag set
                    // during bind.
                    shortcutValue.setOnClickListener(shortcutEditListener)
                }
            }

            ViewType.ActiveItem -> {
                KeyboardShortcutActiveItemViewHolder(
                    View.inflate(parent.context, R.layout.keyboard_shortcut_active_item, null)
                        .apply {
                            layoutParams = RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }).apply {
                    cancelButton.setOnClickListener(shortcutCanceledListener)
                    revertButton.setOnClickListener(shortcutRevertedListener)
                }
            }

            ViewType.ActiveItemShortcutExists -> {
                KeyboardShortcutExistsViewHolder(
                    View.inflate(parent.context, R.layout.keyboard_shortcut_exists, null)
                        .apply {
                            layoutParams = RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                ).apply {
                    cancelButton.setOnClickListener(shortcutCanceledListener)
                    // Confirm takes the new combination and target from the NewShortcutTaken state
                    // inside shortcutOverwriteListener.
                    confirmButton.setOnClickListener(shortcutOverwriteListener)
                }
            }

            ViewType.ActiveItemRevertInUse -> {
                KeyboardShortcutRevertInUseViewHolder(
                    View.inflate(parent.context, R.layout.keyboard_shortcut_revert_in_use, null)
                        .apply {
                            layoutParams = RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                ).apply {
                    // These buttons answer the revert conflict, so they go to the revert callbacks
                    // rather than the edit ones.
                    cancelButton.setOnClickListener(shortcutRevertCanceledListener)
                    confirmButton.setOnClickListener(shortcutRevertConfirmedListener)
                }
            }

            ViewType.ActiveItemError -> {
                KeyboardShortcutErrorViewHolder(
                    View.inflate(parent.context, R.layout.keyboard_shortcut_error, null)
                        .apply {
                            layoutParams = RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                ).apply {
                    // The error row stays tappable, so a new value can be entered from it.
                    shortcutValue.setOnClickListener(shortcutEditListener)
                }
            }

            ViewType.ResetAll -> {
                KeyboardShortcutResetAllViewHolder(
                    View.inflate(parent.context, R.layout.keyboard_shortcut_resetall, null
                    ).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                ).apply {
                    resetButton.setOnClickListener(resetAllListener)
                }
            }

            ViewType.ResetAllConfirm -> {
                KeyboardShortcutResetAllConfirmViewHolder(
                    View.inflate(parent.context, R.layout.keyboard_shortcut_resetall_confirm, null
                    ).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                ).apply {
                    confirmButton.setOnClickListener(resetAllConfirmedListener)
                    cancelButton.setOnClickListener(resetAllCancelledListener)
                }
            }
        }
    }

    /**
     * Recomputes the view type from the current listState so the casts below match it. The casts
     * to RowSelected, NewShortcutTaken and ConfirmResetToDefaultOverwrite hold because
     * getItemViewType returns those variants only in those states.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Copied into a local val so the error branch can smart-cast it; listState is a mutable
        // property and cannot be smart-cast.
        val state = listState

        when (ViewType.entries[getItemViewType(position)]) {
            ViewType.Section -> (holder as KeyboardShortcutSectionViewHolder).sectionName.apply {
                // At a header position, fixedIndices holds a Section ordinal.
                setText(sectionFromPosition(position).stringResId)
                setTextColor(foregroundColor)
            }

            ViewType.Item -> (holder as KeyboardShortcutItemViewHolder).apply {
                val shortcut = shortcutFromPosition(position)
                shortcutName.setText(shortcut.stringResId)
                setShortcutIcon(shortcut, shortcutIcon)
                shortcutValue.tag = shortcut
                // Null when the loader is unset or returns null for this command.
                shortcutValue.text = shortcutValueLoader?.invoke(shortcut.keyboardCommand)
                fixedShortcutValue.setFixedShortcutValue(shortcut.fixedShortcutResIds)
            }

            ViewType.ActiveItem -> (holder as KeyboardShortcutActiveItemViewHolder).apply {
                val shortcut = shortcutFromPosition(position)
                shortcutName.setText(shortcut.stringResId)
                // Same icon choice as setShortcutIcon, with the tint applied separately below.
                when (shortcut) {
                    Shortcut.Eraser -> shortcutIcon.setImageDrawable(eraserIcon())
                    // The slot index is the ordinal distance from ActivateToolslot1, so
                    // ActivateToolslot3 gives 2. That holds only while the eight entries stay
                    // consecutive in Shortcut's declaration. A slot without a tool yields a null
                    // drawable and an empty icon.
                    Shortcut.ActivateToolslot1,
                    Shortcut.ActivateToolslot2,
                    Shortcut.ActivateToolslot3,
                    Shortcut.ActivateToolslot4,
                    Shortcut.ActivateToolslot5,
                    Shortcut.ActivateToolslot6,
                    Shortcut.ActivateToolslot7,
                    Shortcut.ActivateToolslot8 -> toolSlotIcon(shortcut.ordinal - Shortcut.ActivateToolslot1.ordinal).let {
                        shortcutIcon.setImageDrawable(
                            it
                        )
                    }

                    else -> shortcutIcon.setImageResource(shortcut.iconResId)
                }

                editableField.setTextColor(foregroundColor)
                shortcutIcon.setTintColor(foregroundColor)
                revertButton.setTintColor(foregroundColor)
                cancelButton.setTintColor(foregroundColor)
                revertButton.tag = shortcut
                cancelButton.tag = shortcut
                // getItemViewType returns ActiveItem only in RowSelected, so this cast holds.
                val llState = state as RowSelected
                // While nothing has been typed, the stored assignment appears as a hint in the
                // empty field. Once shortcutDisplay has text, the hint is cleared and the typed
                // text is shown instead.
                editableField.hint = if (llState.shortcutDisplay.isBlank()) {
                    shortcutValueLoader?.invoke(shortcut.keyboardCommand)
                } else {
                    ""
                }
                editableField.text = llState.shortcutDisplay
            }

            ViewType.ActiveItemShortcutExists -> (holder as KeyboardShortcutExistsViewHolder).apply {
                val context = holder.itemView.context
                val shortcut = shortcutFromPosition(position)
                val stateKnown = state as NewShortcutTaken
                setShortcutIcon(shortcut, shortcutIcon)
                shortcutName.setText(shortcut.stringResId)
                // The message names the combination being entered and the shortcut that currently
                // holds it.
                message.text =
                    context.getString(
                        R.string.keyboard_shortcut_exists_confirm_overwrite,
                        stateKnown.newShortcutDisplayValue,
                        context.getString(stateKnown.oldShortcut.stringResId)
                    )
                message.setTextColor(foregroundColor)
                // The banner uses the white_15pc overlay when lightColor() reports the foreground
                // as light, and black_15pc otherwise.
                bannerEffect.background = ColorDrawable(context.getColor(if (foregroundColor.lightColor()) R.color.white_15pc else R.color.black_15pc))
                confirmButton.setTintColor(foregroundColor)
                cancelButton.setTintColor(foregroundColor)
                shortcutIcon.setTintColor(foregroundColor)
                // The value field still shows the stored assignment; the new combination appears
                // only in the message until it is confirmed.
                shortcutValue.text = shortcutValueLoader?.invoke(shortcut.keyboardCommand)
                fixedShortcutValue.setFixedShortcutValue(shortcut.fixedShortcutResIds)
            }

            ViewType.ActiveItemRevertInUse -> (holder as KeyboardShortcutRevertInUseViewHolder).apply {
                val context = holder.itemView.context
                val shortcut = shortcutFromPosition(position)
                val stateload = state as ConfirmResetToDefaultOverwrite
                setShortcutIcon(shortcut, shortcutIcon)
                shortcutName.setText(shortcut.stringResId)
                // The message names the combination being restored and the shortcut, found through
                // commandUsingShortcut, that currently holds it.
                message.text =
                    context.getString(
                        R.string.keyboard_shortcut_default_in_use_exists_confirm_overwrite,
                        stateload.newShortcutDisplayValue,
                        context.getString(toShortcut(stateload.commandUsingShortcut).stringResId)
                    )
                message.setTextColor(foregroundColor)
                bannerEffect.background = ColorDrawable(context.getColor(if (foregroundColor.lightColor()) R.color.white_15pc else R.color.black_15pc))
                confirmButton.setTintColor(foregroundColor)
                cancelButton.setTintColor(foregroundColor)
                shortcutIcon.setTintColor(foregroundColor)
                shortcutValue.text = shortcutValueLoader?.invoke(shortcut.keyboardCommand)
                fixedShortcutValue.setFixedShortcutValue(shortcut.fixedShortcutResIds)
            }

            ViewType.ActiveItemError -> (holder as KeyboardShortcutErrorViewHolder).apply {
                val context = holder.itemView.context
                val shortcut = shortcutFromPosition(position)
                setShortcutIcon(shortcut, shortcutIcon)
                shortcutName.setText(shortcut.stringResId)
                // In any other state the message keeps whatever text the holder already had.
                if (state is ShowingErrorMessage) {
                    message.text =
                        context.getString(state.stringResId, state.messageParameter)
                }
                message.setTextColor(foregroundColor)
                bannerEffect.background = ColorDrawable(context.getColor(if (foregroundColor.lightColor()) R.color.white_15pc else R.color.black_15pc))
                shortcutIcon.setTintColor(foregroundColor)
                // The tag is needed because this row's value is wired to shortcutEditListener.
                shortcutValue.tag = shortcut
                shortcutValue.text = shortcutValueLoader?.invoke(shortcut.keyboardCommand)
                fixedShortcutValue.setFixedShortcutValue(shortcut.fixedShortcutResIds)
            }

            ViewType.ResetAll -> { /* There's no customisable part */
            }

            // This row is shown only while listState is ShowingResetAll, and only colors are
            // bound.
            ViewType.ResetAllConfirm -> (holder as KeyboardShortcutResetAllConfirmViewHolder).apply {
                message.setTextColor(foregroundColor)
                bannerEffect.background = ColorDrawable(context.getColor(if (foregroundColor.lightColor()) R.color.white_15pc else R.color.black_15pc))
                confirmButton.setTintColor(foregroundColor)
                cancelButton.setTintColor(foregroundColor)
            }
        }
    }

    /**
     * Picks the eraser bitmap, the bitmap of the tool in the matching slot, or the shortcut's own
     * icon resource, then tints it with the foreground color.
     */
    private fun setShortcutIcon(shortcut: Shortcut, shortcutIcon: ImageView) {
        when (shortcut) {
            Shortcut.Eraser -> shortcutIcon.setImageDrawable(eraserIcon())
            Shortcut.ActivateToolslot1,
            Shortcut.ActivateToolslot2,
            Shortcut.ActivateToolslot3,
            Shortcut.ActivateToolslot4,
            Shortcut.ActivateToolslot5,
            Shortcut.ActivateToolslot6,
            Shortcut.ActivateToolslot7,
            Shortcut.ActivateToolslot8 -> toolSlotIcon(shortcut.ordinal - Shortcut.ActivateToolslot1.ordinal).let {
                shortcutIcon.setImageDrawable(
                    it
                )
            }

            else -> shortcutIcon.setImageResource(shortcut.iconResId)
        }
        shortcutIcon.setTintColor(foregroundColor)
    }

    /**
     * Wraps the bitmap that toolIcons holds for the current eraserAction.
     */
    private fun eraserIcon(): BitmapDrawable = BitmapDrawable(resources, toolIcons[BrushId(eraserAction)])

    /**
     * Returns null for a slot index at or beyond activeTools.size; for example, index 5 with three
     * active tools.
     */
    private fun toolSlotIcon(i: Int): BitmapDrawable? = if (activeTools.size > i) {
        toolIcons[BrushId(activeTools[i])].let { BitmapDrawable(resources, it) }
    } else null

    /**
     * Valid only at item positions; at a header position the stored ordinal belongs to a Section.
     */
    private fun shortcutFromPosition(position: Int): Shortcut = Shortcut.entries[fixedIndices[position]]

    /**
     * Linear search over fixedPositions; the !! throws when the shortcut is not listed in
     * shortcuts.
     */
    private fun positionForShortcut(shortcut: Shortcut): Int = fixedPositions.firstOrNull { it.first == shortcut }!!.second

    /**
     * Valid only at header positions.
     */
    private fun sectionFromPosition(position: Int): Section = Section.entries[fixedIndices[position]]

    /**
     * Only the foreground color is used and the background is ignored. A change repaints every
     * row, because every bind reads foregroundColor; an unchanged color does nothing.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        if (this.foregroundColor != foregroundColor) {
            this.foregroundColor = foregroundColor

            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun invalidateEraserType(eraserAction: String) {
        if (this.eraserAction != eraserAction) {
            this.eraserAction = eraserAction
            // Eraser slot can change the icon
            notifyItemChanged(positionForShortcut(Shortcut.Eraser))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun invalidateToolSlots(activeTools: List<ToolIdentifier>) {
        val oldSlotTools = this.activeTools
        this.activeTools = activeTools.map { it.toolId().orEmpty() }
        if (oldSlotTools != this.activeTools) {
            // Slot can represent different brushes now. Redraw the view
            notifyItemRangeChanged(positionForShortcut(Shortcut.ActivateToolslot1), 8)
        }
    }

    /**
     * Receives every user action from the list. The adapter changes no state on a click; state
     * changes come only through its public methods.
     */
    interface ValueEditListener {
        fun onEditValue(shortcut: Shortcut)
        fun onEditReverted()
        /**
         * Called with the values from NewShortcutTaken when the overwrite is confirmed.
         */
        fun onEditConfirmed(keyboardShortcut: KeyboardShortcut, newShortcut: Shortcut)
        fun onEditCanceled()
        fun onEditRevertCancelled()
        fun onEditRevertConfirmed()
        fun onResetAll()
        fun onResetAllConfirmed()
        fun onResetAllCancelled()
    }

    /**
     * Sets the state first so getCurrentActiveRow resolves to newShortcut's row, which then
     * rebinds as ActiveItemShortcutExists. The row that held the combination is refreshed later,
     * when updateOtherChangedRows leaves this state.
     */
    fun showShortcutTaken(listState: NewShortcutTaken) {
        this.listState = listState

        notifyItemChanged(getCurrentActiveRow())
    }

    /**
     * The state is set before notifying, so the row for commandBeingReverted rebinds as
     * ActiveItemRevertInUse.
     */
    fun showConfirmDefault(listState: ConfirmResetToDefaultOverwrite) {
        this.listState = listState

        notifyItemChanged(getCurrentActiveRow())
    }

    /**
     * Maps a command back to the first Shortcut entry carrying it; the !! throws if no entry does.
     */
    private fun toShortcut(keyboardCommand: KeyboardCommand): Shortcut {
        return (Shortcut.entries.firstOrNull { it.keyboardCommand == keyboardCommand }!!)
    }

    /**
     * Only the last row changes: getItemViewType now returns ResetAllConfirm for it.
     */
    fun promptToConfirmResetAll(state: ShowingResetAll) {
        this.listState = state

        notifyItemChanged(itemCount - 1)
    }

    /**
     * Order matters. The active row is computed and notified while listState is still the old
     * state, then the rows tied to the old state are refreshed, and only then is the new state
     * stored.
     */
    fun clearEditMode(listState: ListState) {
        notifyItemChanged(getCurrentActiveRow())
        updateOtherChangedRows(listState)
        this.listState = listState
    }

    /**
     * getCurrentActiveRow reads the old state here, so the row notified is the one active before
     * the error. The state is stored afterwards and applies when that row rebinds.
     */
    fun showErrorMessage(errorMessage: ShowingErrorMessage) {
        notifyItemChanged(getCurrentActiveRow())

        this.listState = errorMessage
    }

    /**
     * Gives the row the state puts in focus: the edited shortcut for the editing states, the last
     * row for ShowingResetAll, and -1 in ReadOnly. The when has no else branch, so every ListState
     * type must be listed.
     */
    private fun getCurrentActiveRow(): Int {
        with(listState) {
            return when (this) {
                is ConfirmResetToDefaultOverwrite -> positionForShortcut(toShortcut(commandBeingReverted))
                is NewShortcutTaken -> positionForShortcut(newShortcut)
                is ReadOnly -> -1
                is RowSelected -> positionForShortcut(shortcut)
                is ShowingErrorMessage -> positionForShortcut(shortcut)
                ShowingResetAll -> itemCount - 1
            }
        }
    }
}
