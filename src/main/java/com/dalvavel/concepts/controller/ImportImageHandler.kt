/*
 * Turns taps on an import action sheet into a queue of import events. The constructor fills the
 * sheet with a title and four options, links clipboard watching to the sheet's visibility, and
 * collects sheet actions in the given scope, adding one event per recognised tap. Callers read
 * `events`, which emits the head of the queue, then pass it to consumeEvent so the next one
 * surfaces. The paste option is hidden unless the clipboard offers an image or app content type.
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

class ImportImageHandler(private val actionsView: ActionsView, private val clipboardAdapter: ClipboardAdapter, collectScope: CoroutineScope) :
    ClipboardAdapter.ClipboardChangedListener {

    /**
     * Each subclass is a data object, so its id is drawn once and shared by every queued copy of
     * that event.
     */
    sealed class Event(
        val id: String = UUID.randomUUID().toString(),
    ) {
        data object Close : Event()
        data object ImportImages : Event()
        data object ImportFile : Event()
        data object ImportInfoTapped : Event()
        data object TakePicture : Event()
        data object PasteFromClipboard : Event()
    }

    private val _events = MutableStateFlow(listOf<Event>())
    /**
     * With no duplicate filter after map, adding to the queue while its head is unconsumed emits
     * that same head again; an empty queue emits nothing.
     */
    val events: Flow<Event> = _events.asStateFlow().filter { it.isNotEmpty() }.map { it.first() }

    init {
        actionsView.setEntries(
            listOf(
                ActionsView.Entry.Title(R.string.import_title, R.id.actionImportMoreInfo),
                ActionsView.Entry.Option(R.id.actionImportImages, R.string.import_images_title, R.drawable.import_photos_multiple),
                ActionsView.Entry.Option(R.id.actionImportFile, R.string.import_files_title, R.drawable.sort_folder),
                ActionsView.Entry.Option(R.id.actionTakePicture, R.string.take_picture, R.drawable.import_camera),
                ActionsView.Entry.Option(R.id.actionPasteFromClipboard, R.string.paste_from_clipboard, R.drawable.ic_import_clipboard),
            )
        )

        actionsView.visibilityChangedListener = object : ActionsView.VisibilityChangedListener {
            override fun visibilityChanged(visible: Boolean) {
                if (visible) {
                    // The handler itself is registered, not this anonymous listener, and the paste
                    // option is refreshed because the clipboard may have changed while the sheet
                    // was hidden.
                    clipboardAdapter.clipboardChangedListener = this@ImportImageHandler
                    updatePasteButton()
                } else {
                    clipboardAdapter.clipboardChangedListener = null
                }
            }
        }

        collectScope.launch {
            actionsView.actions
                .collect {
                    when (it) {
                        is ActionsView.Action.Clicked -> {
                            when (it.clickedId) {
                                R.id.actionImportImages -> _events.add { Event.ImportImages }
                                R.id.actionImportFile -> _events.add { Event.ImportFile }
                                // Only the info tap also dismisses the sheet; other options leave
                                // it open.
                                R.id.actionImportMoreInfo -> {
                                    _events.add { Event.ImportInfoTapped }
                                    actionsView.dismiss()
                                }

                                R.id.actionTakePicture -> _events.add { Event.TakePicture }
                                R.id.actionPasteFromClipboard -> _events.add { Event.PasteFromClipboard }
                            }
                        }

                        ActionsView.Action.Dismissed -> {
                            // nothing
                        }
                    }
                    // Every action, including Dismissed and unmatched ids, is acknowledged back to
                    // the view.
                    actionsView.consumeEvent(it)
                }
        }
    }

    override fun onClipboardChanged() {
        updatePasteButton()
    }

    private fun updatePasteButton() {
        val hideIds = mutableListOf<Int>()

        // For example, {"text/plain"} gives false, so the paste id is hidden, while {"image/png"}
        // passes an empty list.
        if (!pasteableMimeTypes(clipboardAdapter.mimeTypesOnClipboard())) {
            hideIds.add(R.id.actionPasteFromClipboard)
        }

        actionsView.updateOptions(hideIds)
    }

    private fun pasteableMimeTypes(mimeTypes: Set<String>): Boolean {
        if (mimeTypes.isEmpty()) {
            return false
        }
        // The app type is matched anywhere in the string, while image types must start with the
        // prefix.
        return mimeTypes.any { it.startsWith("image/") || it.contains("application/concepts-content") }
    }

    /**
     * Removal is by id, so every queued copy of the same event goes at once.
     */
    fun consumeEvent(event: Event) {
        _events.update { events ->
            events.filter { it.id != event.id }
        }
    }
}
