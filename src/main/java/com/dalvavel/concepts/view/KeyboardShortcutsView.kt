/*
 * Shows the list of keyboard shortcuts and turns the view model's list states into adapter
 * updates. On attach it gives the adapter a loader that formats each command's current shortcut.
 * It also starts two collectors: one maps each viewState to an adapter call, and the other ends
 * shortcut entry when the section closes. Error messages stay for three seconds and are then
 * cleared through the view model by a main-thread handler. The host must call
 * setBackButtonListener before the back button can be tapped, and tint calls are passed on to the
 * adapter, the back button and the section.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.core.CanvasInputController
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.databinding.KeyboardshortcutsContentBinding
import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsAdapter
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.ConfirmResetToDefaultOverwrite
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.NewShortcutTaken
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.ReadOnly
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.RowSelected
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.ShowingErrorMessage
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel.ListState.ShowingResetAll
import com.dalvavel.concepts.view.extensions.ensureItemVisible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class KeyboardShortcutsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_KeyboardShortcutsView(context, attrs, defStyleAttr),
    Tintable,
    View.OnHoverListener by HandHover(context) {
    @Inject
    lateinit var viewModel: KeyboardShortcutsViewModel

    @Inject
    lateinit var keyboardShortcutsFormatter: KeyboardShortcutsFormatter

    @Inject
    lateinit var toolIcons: Map<BrushId, @JvmSuppressWildcards Bitmap>

    /**
     * Main-looper handler used only to schedule the delayed clearError, so that pending callback
     * can be cancelled as a group.
     */
    private val errorHandler = Handler(Looper.getMainLooper())
    private val binding = KeyboardshortcutsContentBinding.inflate(LayoutInflater.from(context), this, true)
    val keyboardSection: CollapsableSection = binding.keyboardSection
    private var backgroundColor: Int = Color.TRANSPARENT
    private var foregroundColor: Int = Color.TRANSPARENT
    /**
     * Built from the injected view model and tool icons; init attaches this same instance to the
     * list, and it receives every state update.
     */
    internal val shortcutsAdapter = KeyboardShortcutsAdapter(viewModel, toolIcons, resources)
    private val keyboardsLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    /**
     * Set by setBackButtonListener; the back click reads it, so a tap before that call throws
     * because the field is lateinit.
     */
    private lateinit var backButtonListener: OnClickListener

    /**
     * Read through the view model on each access and may be null; the shortcut loader then falls
     * back to the undefined label.
     */
    private val canvasInputController: CanvasInputController?
        get() = viewModel.inputController

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the loader while detached; onAttachedToWindow installs a fresh one on the next
        // attach.
        shortcutsAdapter.shortcutValueLoader = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // For a command, returns the user's shortcut key and modifiers formatted for display, or
        // the undefined string when there is no controller or no shortcut.
        shortcutsAdapter.shortcutValueLoader = { command ->
            canvasInputController?.getUserKeyboardShortcut(command)
                ?.let { keyboardShortcutsFormatter.displayString(it.key, it.modifiers) }
                ?: context.getString(R.string.keyboard_shortcuts_undefined)
        }

        viewScope.launch {
            viewModel.viewState.collect {
                // Cancels any pending error clear first, so an older timer never clears a newer
                // state; an error at 0 s followed by another at 2 s is cleared at 5 s, not 3 s.
                errorHandler.removeCallbacksAndMessages(null)
                when (it) {
                    is ShowingResetAll -> shortcutsAdapter.promptToConfirmResetAll(it)
                    is ConfirmResetToDefaultOverwrite -> shortcutsAdapter.showConfirmDefault(it)
                    is ShowingErrorMessage -> {
                        shortcutsAdapter.showErrorMessage(it)
                        clearErrorDelayed()
                    }
                    is NewShortcutTaken -> shortcutsAdapter.showShortcutTaken(it)
                    is ReadOnly -> shortcutsAdapter.clearEditMode(it)
                    is RowSelected -> {
                        // updateRowSelected returns the row's position, which is scrolled into
                        // view through the layout manager the list uses.
                        val selectedRow = shortcutsAdapter.updateRowSelected(it)
                        binding.keyboardShortcutsList.ensureItemVisible(keyboardsLayoutManager, selectedRow)
                    }
                }
            }
        }

        viewScope.launch {
            keyboardSection.isOpen
                .collect { isOpen ->
                    if (!isOpen) {
                        // Closing the section leaves edit mode, so no shortcut entry stays open
                        // while it is hidden.
                        clearAnyShortcutThatIsActive()
                    }
                }
        }
    }

    /**
     * Posts viewModel.clearError on the main thread after ERROR_DISPLAY_TIME; any state emission
     * before then removes it.
     */
    private fun clearErrorDelayed() {
        errorHandler.postDelayed({
            viewModel.clearError()
        }, ERROR_DISPLAY_TIME)
    }

    init {
        binding.settingsBack.setOnClickListener {
            // Ends shortcut entry before the click reaches the host listener.
            clearAnyShortcutThatIsActive()
            backButtonListener.onClick(it)
        }

        binding.keyboardShortcutsList.layoutManager = keyboardsLayoutManager
        binding.keyboardShortcutsList.adapter = shortcutsAdapter

        binding.keyboardShortcutsList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reports only the start of a user drag, not settling or idle changes.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        viewModel.dragStarted()
                    }
                }
            }
        )
    }

    /**
     * The colors are stored and passed on to the adapter, the back button and the section.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        this.backgroundColor = backgroundColor
        this.foregroundColor = foregroundColor
        shortcutsAdapter.tintContent(backgroundColor, foregroundColor)
        binding.settingsBack.tintContent(backgroundColor, foregroundColor)
        binding.keyboardSection.tintContent(backgroundColor, foregroundColor)
    }

    fun setBackButtonListener(listener: OnClickListener) {
        backButtonListener = listener
    }

    fun setActiveTools(activeTools: List<ToolIdentifier>) {
        shortcutsAdapter.invalidateToolSlots(activeTools)
    }

    fun setActiveEraser(eraser: String) {
        shortcutsAdapter.invalidateEraserType(eraser)
    }

    /**
     * Ends entry mode in the view model and resets the adapter to ReadOnly directly, without
     * waiting for a viewState emission.
     */
    fun clearAnyShortcutThatIsActive() {
        viewModel.endShortcutEntryMode()
        shortcutsAdapter.clearEditMode(ReadOnly)
    }

    private companion object {
        /**
         * Milliseconds an error message stays before clearError runs.
         */
        private const val ERROR_DISPLAY_TIME = 3_000L
    }
}
