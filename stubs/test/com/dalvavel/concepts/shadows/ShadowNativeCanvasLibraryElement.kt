// Stands in for the native engine (libCore): the objects library holds only the packs made here
// (no market or shared packs are served). Making a pack needs MakeYourOwnObjects, Essentials or
// Subscriber; there are no free samples.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.core.ui.CanvasLibraryElement
import com.dalvavel.concepts.core.ui.CanvasLibraryElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackListElement
import com.dalvavel.concepts.core.ui.CanvasLibraryPackListElementState
import com.dalvavel.concepts.core.ui.ListGroup
import com.dalvavel.concepts.core.ui.ListIds
import com.dalvavel.concepts.core.ui.NativeCanvasLibraryElement
import com.dalvavel.concepts.core.ui.NativeCanvasLibraryPackListElement
import com.dalvavel.concepts.core.ui.library.PackCategory
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.core.ui.library.Samples
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/**
 * The ids of one pack category as last read from the library; update() reads them again and tells
 * the listeners only when they changed.
 */
class PackIds(private val ids: () -> List<PackId>) : ListIds<PackId> {
    private val listeners = mutableListOf<ListIds.Listener>()
    private var current = ids()

    override fun size() = current.size
    override fun get(index: Int) = current[index]
    override fun update() {
        val fresh = ids()
        if (fresh == current) return
        current = fresh
        listeners.toList().forEach { it.onChanged() }
    }
    override fun update(fn: ((ListIds.Updater) -> Unit) -> Unit) = update()
    override fun addListener(listener: ListIds.Listener) {
        listeners += listener
    }
    override fun removeListener(listener: ListIds.Listener) {
        listeners -= listener
    }
}

@Implements(NativeCanvasLibraryElement::class)
class ShadowNativeCanvasLibraryElement {

    lateinit var model: CanvasModel

    private val listeners = mutableListOf<CanvasLibraryElement.Listener>()
    private var searchTerm = ""
    private var nextPackId = 1L
    internal val packs = linkedMapOf<PackId, NativeCanvasLibraryPackListElement>()

    private val categoryIds = PackCategory.entries.associateWith { category ->
        PackIds {
            when (category) {
                PackCategory.MyObjects -> packs.keys.toList()
                PackCategory.Favorites -> packs.filterValues { packState(it).isFavorite }.keys.toList()
                else -> emptyList()
            }
        }
    }

    private val packGroup = object : ListGroup<PackCategory, PackId, CanvasLibraryPackListElement> {
        override fun ids(category: PackCategory): ListIds<PackId> = categoryIds.getValue(category)
        override fun load(id: PackId): CanvasLibraryPackListElement? = packs[id]
    }

    private fun packState(pack: NativeCanvasLibraryPackListElement) =
        Shadow.extract<ShadowNativeCanvasLibraryPackListElement>(pack).state

    private fun canAddPack() = model.purchases.isPro || model.purchases.has(PurchaseItem.MakeYourOwnObjects)

    fun packsChanged() {
        categoryIds.values.forEach { it.update() }
        listeners.toList().forEach { it.onStateChanged() }
    }

    @Implementation
    fun addListenerImpl(listener: CanvasLibraryElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasLibraryElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasLibraryElementState(canAddPack(), searchTerm, Samples(used = 0, limit = 0))

    @Implementation
    fun packsImpl(): ListGroup<PackCategory, PackId, CanvasLibraryPackListElement> = packGroup

    @Implementation
    fun searchImpl(searchTerm: String) {
        this.searchTerm = searchTerm
        listeners.toList().forEach { it.onStateChanged() }
    }

    @Implementation
    fun addPackImpl(name: String) {
        if (!canAddPack()) return
        val id = PackId(nextPackId++)
        val pack = NativeCanvasLibraryPackListElement()
        Shadow.extract<ShadowNativeCanvasLibraryPackListElement>(pack).let {
            it.library = this
            it.id = id
            it.state = CanvasLibraryPackListElementState.Loaded(
                name = name, description = "", canEdit = true, canDelete = true,
                isFavorite = false, isLocked = false, purchase = null, badge = null
            )
        }
        packs[id] = pack
        packsChanged()
    }
}

@Implements(NativeCanvasLibraryPackListElement::class)
class ShadowNativeCanvasLibraryPackListElement {

    lateinit var library: ShadowNativeCanvasLibraryElement
    lateinit var id: PackId
    lateinit var state: CanvasLibraryPackListElementState.Loaded

    private val listeners = mutableListOf<CanvasLibraryPackListElement.Listener>()

    @Implementation
    fun addListenerImpl(listener: CanvasLibraryPackListElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasLibraryPackListElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl(): CanvasLibraryPackListElementState = state

    @Implementation
    fun toggleFavoriteImpl() {
        state = state.copy(isFavorite = !state.isFavorite)
        listeners.toList().forEach { it.onStateChanged() }
        library.packsChanged()
    }

    @Implementation
    fun deleteImpl() {
        library.packs.remove(id)
        library.packsChanged()
    }
}
