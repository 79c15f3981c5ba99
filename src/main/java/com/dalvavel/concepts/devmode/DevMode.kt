/*
 * Declares a mode that is started and toggled against a HeaderBar, emits Event values through a
 * MutableEventFlow, and opens a popup given a fragment, an optional CanvasController, gallery
 * elements, a MiniStore and two callbacks.
 */
package com.dalvavel.concepts.devmode

import androidx.fragment.app.Fragment

import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.store.MiniStore
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.HeaderBar

interface DevMode {

    /**
     * Every Event subtype carries one lightMode flag and nothing else.
     */
    sealed class Event() {
        data class ShowNewsletter(val lightMode: Boolean): Event()
        data class ShowQuestionnaire(val lightMode: Boolean): Event()
        data class ShowFirstTimeSetup(val lightMode: Boolean): Event()
    }

    fun startup(headerBar: HeaderBar)

    fun toggled(headerBar: HeaderBar)

    fun events(): MutableEventFlow<Event>

    fun openPopup(
        fragment: Fragment,
        canvasController: CanvasController?,
        galleryElements: GalleryElements,
        miniStore: MiniStore,
        showGetStartedTip: () -> Unit,
        submitNewsletter: (String, String) -> Unit
    )
}
