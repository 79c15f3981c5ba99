/*
 * Builds the import menu inside an ActionsView and turns its clicks into a queue of Event values
 * held in a MutableStateFlow list. Taps reach the queue through a coroutine launched in
 * collectScope. A consumer collects events, handles the front entry and passes it to consumeEvent
 * so the next one can surface. While the menu is visible, clipboard changes show or hide the paste
 * option.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.view.ActionsView
import com.dalvavel.concepts.importsupport.ClipboardAdapter
import com.dalvavel.concepts.utility.add
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ImportImageMenuHandler(
    private val actionsView: ActionsView,
    private val clipboardAdapter: ClipboardAdapter,
    private val collectScope: CoroutineScope
) : ClipboardAdapter.ClipboardChangedListener {

    /**
     * Each subtype is a data object, so its default id is generated once per process, and every
     * queued entry of the same subtype shares that one id.
     */
    sealed class Event(val id: String = UUID.randomUUID().toString()) {
        data object TakePicture : Event()
        data object PasteFromClipboard : Event()
        data object ImportImages : Event()
        data object ImportFile : Event()
        data object ImportInfoTapped : Event()
        data object Close : Event()
    }

    /**
     * Pending events, read front first by events; a StateFlow skips a value equal to its current
     * list, so an unchanged list is not emitted again.
     */
    private val _events: MutableStateFlow<List<Event>> = MutableStateFlow(listOf())

    // Emits the oldest pending event until it is consumed.
    val events: Flow<Event> = _events
        .asStateFlow()
        .filter { it.isNotEmpty() }
        .map { it.first() }

    init {
        // The Title entry's actionId is matched in the collector below to raise ImportInfoTapped.
        actionsView.setEntries(listOf(
            ActionsView.Entry.Title(
                labelResId = R.string.import_title,
                actionId = R.id.actionImportMoreInfo
            ),
            ActionsView.Entry.Option(
                id = R.id.actionImportImages,
                title = R.string.import_images_title,
                icon = R.drawable.import_photos_multiple
            ),
            ActionsView.Entry.Option(
                id = R.id.actionImportFile,
                title = R.string.import_files_title,
                icon = R.drawable.sort_folder
            ),
            ActionsView.Entry.Option(
                id = R.id.actionTakePicture,
                title = R.string.take_picture,
                icon = R.drawable.import_camera
            ),
            ActionsView.Entry.Option(
                id = R.id.actionPasteFromClipboard,
                title = R.string.paste_from_clipboard,
                icon = R.drawable.ic_import_clipboard,
            ),
        ))

        // Clipboard callbacks are wired only while the menu is visible. On show, the paste option
        // is refreshed at once, since clipboard changes made while hidden were not observed.
        actionsView.visibilityChangedListener = object : ActionsView.VisibilityChangedListener {
            override fun visibilityChanged(visible: Boolean) {
                if (visible) {
                    clipboardAdapter.clipboardChangedListener = this@ImportImageMenuHandler
                    updatePasteButton()
                } else {
                    clipboardAdapter.clipboardChangedListener = null
                }
            }
        }

        // Collection lasts as long as collectScope, so each menu action is handled here until that
        // scope ends.
        collectScope.launch {
            actionsView.actions.collect { action ->
                when (action) {
                    is ActionsView.Action.Clicked -> {
                        when (action.clickedId) {
                            // Only the info tap closes the menu; the import options leave it open.
                            R.id.actionImportMoreInfo -> {
                                _events.add { Event.ImportInfoTapped }
                                actionsView.dismiss()
                            }
                            R.id.actionImportImages -> _events.add { Event.ImportImages }
                            R.id.actionImportFile -> _events.add { Event.ImportFile }
                            R.id.actionTakePicture -> _events.add { Event.TakePicture }
                            R.id.actionPasteFromClipboard -> _events.add { Event.PasteFromClipboard }
                        }
                    }
                    // A dismissal raises no event but still reaches consumeEvent below.
                    ActionsView.Action.Dismissed -> { }
                }
                // Each action, clicked or dismissed, is handed back to actionsView once handled
                // here.
                actionsView.consumeEvent(action)
            }
        }
    }

    override fun onClipboardChanged() {
        updatePasteButton()
    }

    private fun updatePasteButton() {
        val supportedMimeTypes = clipboardAdapter.mimeTypesOnClipboard()
        // An empty mime type list yields [actionPasteFromClipboard], which hides paste; any listed
        // type yields an empty list, so no option is removed.
        val optionsToRemove = if (supportedMimeTypes.isEmpty()) listOf(R.id.actionPasteFromClipboard) else emptyList()
        actionsView.updateOptions(optionsToRemove)
    }

    fun consumeEvent(event: Event) {
        // Removes by id rather than by position. Because ids are per subtype, consuming
        // ImportImages turns [ImportImages, ImportFile, ImportImages] into [ImportFile].
        _events.update { it.filter { existingEvent -> existingEvent.id != event.id } }
    }
}
