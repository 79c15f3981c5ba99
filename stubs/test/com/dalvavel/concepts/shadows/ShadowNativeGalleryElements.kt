// Stands in for the native engine (libCore): the gallery's elements. Search keeps its listeners and
// the last query; the engine's index of drawing contents is not here, so it finds nothing and the
// gallery's own name search gives the results. The news feed and road map (a server's) are empty
// and read; marking them unread or read is kept. The settings keep the drawing-search and
// recognition switches (both off).
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.document.FileId
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.core.ui.GalleryMLSettingsElement
import com.dalvavel.concepts.core.ui.GalleryMLSettingsElementState
import com.dalvavel.concepts.core.ui.GalleryNewsfeedElement
import com.dalvavel.concepts.core.ui.GalleryNewsfeedElementState
import com.dalvavel.concepts.core.ui.GalleryRoadmapElement
import com.dalvavel.concepts.core.ui.GalleryRoadmapElementState
import com.dalvavel.concepts.core.ui.GallerySearchElement
import com.dalvavel.concepts.core.ui.GallerySearchElementResult
import com.dalvavel.concepts.core.ui.GallerySearchElementState
import com.dalvavel.concepts.core.ui.GallerySettingsElement
import com.dalvavel.concepts.core.ui.List
import com.dalvavel.concepts.core.ui.ListIds
import com.dalvavel.concepts.core.ui.NativeGalleryElements
import com.dalvavel.concepts.core.ui.NativeGalleryMLSettingsElement
import com.dalvavel.concepts.core.ui.NativeGalleryNewsfeedElement
import com.dalvavel.concepts.core.ui.NativeGalleryRoadmapElement
import com.dalvavel.concepts.core.ui.NativeGallerySearchElement
import com.dalvavel.concepts.core.ui.NativeGallerySettingsElement
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeGalleryElements::class)
class ShadowNativeGalleryElements {

    val listeners = mutableListOf<GalleryElements.Listener>()

    private val search by lazy { live(NativeGallerySearchElement()) }
    private val newsfeed by lazy { live(NativeGalleryNewsfeedElement()) }
    private val roadmap by lazy { live(NativeGalleryRoadmapElement()) }
    private val settings by lazy { live(NativeGallerySettingsElement()) }

    @Implementation
    fun addListenerImpl(listener: GalleryElements.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: GalleryElements.Listener) {
        listeners -= listener
    }

    @Implementation
    fun searchElementImpl(): GallerySearchElement = search

    @Implementation
    fun newsfeedElementImpl(): GalleryNewsfeedElement = newsfeed

    @Implementation
    fun roadmapElementImpl(): GalleryRoadmapElement = roadmap

    @Implementation
    fun settingsElementImpl(): GallerySettingsElement = settings
}

@Implements(NativeGallerySettingsElement::class)
class ShadowNativeGallerySettingsElement {

    private val ml by lazy { live(NativeGalleryMLSettingsElement()) }

    @Implementation
    fun mlElementImpl(): GalleryMLSettingsElement = ml
}

@Implements(NativeGalleryMLSettingsElement::class)
class ShadowNativeGalleryMLSettingsElement {

    val listeners = mutableListOf<GalleryMLSettingsElement.Listener>()
    var isSearchEnabled = false
        private set
    var isRecognitionEnabled = false
        private set

    private fun changed() = listeners.toList().forEach { it.onStateChanged() }

    @Implementation
    fun addListenerImpl(listener: GalleryMLSettingsElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: GalleryMLSettingsElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = GalleryMLSettingsElementState(isSearchEnabled, isRecognitionEnabled)

    @Implementation
    fun toggleSearchEnabledImpl() {
        isSearchEnabled = !isSearchEnabled
        changed()
    }

    @Implementation
    fun toggleRecognitionEnabledImpl() {
        isRecognitionEnabled = !isRecognitionEnabled
        changed()
    }
}

@Implements(NativeGallerySearchElement::class)
class ShadowNativeGallerySearchElement {

    val listeners = mutableListOf<GallerySearchElement.Listener>()
    var query = ""
        private set

    private val resultIds = object : ListIds<FileId> {
        val listeners = mutableListOf<ListIds.Listener>()
        override fun size() = 0
        override fun get(index: Int): FileId = throw IndexOutOfBoundsException("no search result $index")
        override fun update(fn: ((ListIds.Updater) -> Unit) -> Unit) = update()
        override fun update() {}
        override fun addListener(listener: ListIds.Listener) {
            listeners += listener
        }
        override fun removeListener(listener: ListIds.Listener) {
            listeners -= listener
        }
    }

    private val results = object : List<FileId, GallerySearchElementResult> {
        override fun ids(): ListIds<FileId> = resultIds
        override fun load(id: FileId): GallerySearchElementResult = throw NoSuchElementException("no search result $id")
    }

    @Implementation
    fun addListenerImpl(listener: GallerySearchElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: GallerySearchElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = GallerySearchElementState(isIndexing = false)

    @Implementation
    fun resultsImpl(): List<FileId, GallerySearchElementResult> = results

    /** A new query replaces the results (none), so the result list tells its listeners. */
    @Implementation
    fun searchImpl(string: String) {
        query = string
        resultIds.listeners.toList().forEach { it.onChanged() }
    }
}

@Implements(NativeGalleryNewsfeedElement::class)
class ShadowNativeGalleryNewsfeedElement {

    val listeners = mutableListOf<GalleryNewsfeedElement.Listener>()
    private var isUnread = false

    private fun changed() = listeners.toList().forEach { it.onStateChanged() }

    @Implementation
    fun addListenerImpl(listener: GalleryNewsfeedElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: GalleryNewsfeedElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = GalleryNewsfeedElementState(isUnread, emptyArray())

    @Implementation
    fun markAsReadImpl() {
        isUnread = false
        changed()
    }

    @Implementation
    fun markAsUnreadImpl() {
        isUnread = true
        changed()
    }
}

@Implements(NativeGalleryRoadmapElement::class)
class ShadowNativeGalleryRoadmapElement {

    val listeners = mutableListOf<GalleryRoadmapElement.Listener>()
    private var isUnread = false

    private fun changed() = listeners.toList().forEach { it.onStateChanged() }

    @Implementation
    fun addListenerImpl(listener: GalleryRoadmapElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: GalleryRoadmapElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = GalleryRoadmapElementState(isUnread)

    @Implementation
    fun markAsReadImpl() {
        isUnread = false
        changed()
    }

    @Implementation
    fun markAsUnreadImpl() {
        isUnread = true
        changed()
    }
}
