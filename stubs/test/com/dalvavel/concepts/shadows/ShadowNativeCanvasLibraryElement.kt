// Stands in for the native engine (libCore): the objects library as plain packs and objects kept in
// memory. It serves two market packs (locked until addPurchasedPackages names their market id or the
// user subscribes) and the packs made here, which need MakeYourOwnObjects, Essentials or Subscriber;
// there are no free samples and no shared packs. Sharing a pack makes a link on the app's website,
// at the path the app's deep links accept. An object is the strokes it was made from: adding
// the canvas selection to a pack copies the canvas's strokes, importing one adds them to the canvas.
package com.dalvavel.concepts.shadows

import android.graphics.Bitmap
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.core.PurchaseStatus
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasLibraryElement
import com.dalvavel.concepts.core.ui.CanvasLibraryElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElement
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackListElement
import com.dalvavel.concepts.core.ui.CanvasLibraryPackListElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElement
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElementState
import com.dalvavel.concepts.core.ui.Image
import com.dalvavel.concepts.core.ui.List
import com.dalvavel.concepts.core.ui.ListGroup
import com.dalvavel.concepts.core.ui.ListIds
import com.dalvavel.concepts.core.ui.NativeCanvasLibraryElement
import com.dalvavel.concepts.core.ui.NativeCanvasLibraryObjectElement
import com.dalvavel.concepts.core.ui.NativeCanvasLibraryPackListElement
import com.dalvavel.concepts.core.ui.NativeCanvasLibraryPackViewElement
import com.dalvavel.concepts.core.ui.NativeImage
import com.dalvavel.concepts.core.ui.NativeShareElement
import com.dalvavel.concepts.core.ui.ShareElement
import com.dalvavel.concepts.core.ui.ShareElementLink
import com.dalvavel.concepts.core.ui.ShareElementState
import com.dalvavel.concepts.core.ui.SharingActivity
import com.dalvavel.concepts.core.SharingItem
import java.net.URL
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.ObjectCategory
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackCategory
import com.dalvavel.concepts.core.ui.library.PackCreator
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.core.ui.library.PackPurchase
import com.dalvavel.concepts.core.ui.library.Samples
import java.util.EnumSet
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

/**
 * Ids as last read from the library; update() reads them again and tells the listeners only when
 * they changed.
 */
class PackIds<T>(private val ids: () -> kotlin.collections.List<T>) : ListIds<T> {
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

/** Builds a native veneer (always valid) and hands its shadow to [setUp]. */
inline fun <T : Any, S : Any> veneer(obj: T, setUp: S.() -> Unit): T = obj.also { Shadow.extract<S>(it).setUp() }

/** An element's listeners; [changed] tells them only when the element's state differs from the one last read. */
class StateListeners<L, S>(private val notify: (L) -> Unit) {
    private val listeners = mutableListOf<L>()
    private var last: S? = null

    fun add(listener: L) {
        listeners += listener
    }

    fun remove(listener: L) {
        listeners -= listener
    }

    /** The state as the element hands it out, kept as the last one read. */
    fun read(state: S): S = state.also { last = it }

    fun changed(state: () -> S) {
        val seen = last
        if (state() != seen) listeners.toList().forEach(notify)
    }
}

/** One object of a pack: its name, tags, flags and the strokes it draws. */
class LibraryObject(val id: ObjectId, var name: String, var strokes: kotlin.collections.List<kotlin.collections.List<Pair<Double, Double>>>) {
    var isFavorite = false
    val tags = mutableListOf<String>()
    val flags: EnumSet<Flag> = EnumSet.noneOf(Flag::class.java)
}

/** One pack; a market pack has a market id and is read-only. */
class LibraryPack(val id: PackId, var name: String, var description: String, val marketId: String? = null, val creator: PackCreator? = null) {
    var isFavorite = false
    val flags: EnumSet<Flag> = EnumSet.noneOf(Flag::class.java)
    val objects = mutableListOf<LibraryObject>()
    var shareLink: String? = null
    val canEdit get() = marketId == null
}

@Implements(NativeCanvasLibraryElement::class)
class ShadowNativeCanvasLibraryElement {

    lateinit var model: CanvasModel

    private val listeners = mutableListOf<CanvasLibraryElement.Listener>()
    private var searchTerm = ""
    private var nextId = 1L
    internal val packs = linkedMapOf<PackId, LibraryPack>()
    private val packElements = mutableMapOf<PackId, NativeCanvasLibraryPackListElement>()
    private val objectElements = mutableMapOf<ObjectId, NativeCanvasLibraryObjectElement>()
    private var opened: NativeCanvasLibraryPackViewElement? = null
    /** Every id list handed out, read again whenever the library changes. */
    private val idLists = mutableListOf<PackIds<*>>()

    init {
        marketPack("Furniture", "Chairs and tables", "objects.pack.furniture", listOf("Chair", "Table", "Lamp"))
        marketPack("Plants", "Trees and flowers", "objects.pack.plants", listOf("Tree", "Flower"))
    }

    private fun marketPack(name: String, description: String, marketId: String, objectNames: kotlin.collections.List<String>) {
        val pack = LibraryPack(PackId(nextId++), name, description, marketId, PackCreator("Studio", "https://example.com/studio"))
        objectNames.forEachIndexed { index, objectName ->
            val corner = 10.0 * (index + 1)
            pack.objects += LibraryObject(ObjectId(nextId++), objectName, listOf(listOf(corner to corner, corner * 2 to corner * 2)))
        }
        packs[pack.id] = pack
    }

    fun <T> ids(ids: () -> kotlin.collections.List<T>) = PackIds(ids).also { idLists += it }

    private fun matches(pack: LibraryPack) = searchTerm.isBlank() || pack.name.contains(searchTerm, ignoreCase = true) ||
        pack.objects.any { it.matches(searchTerm) }

    fun LibraryObject.matches(term: String) = term.isBlank() || name.contains(term, ignoreCase = true) ||
        tags.any { it.contains(term, ignoreCase = true) }

    private val categoryIds = PackCategory.entries.associateWith { category ->
        ids {
            packs.values.filter { matches(it) }.filter {
                when (category) {
                    PackCategory.MyObjects -> it.marketId == null
                    PackCategory.Favorites -> it.isFavorite
                    PackCategory.Market -> it.marketId != null
                    PackCategory.SharedWithMe -> false
                }
            }.map { it.id }
        }
    }

    private val packGroup = object : ListGroup<PackCategory, PackId, CanvasLibraryPackListElement> {
        override fun ids(category: PackCategory): ListIds<PackId> = categoryIds.getValue(category)
        override fun load(id: PackId): CanvasLibraryPackListElement? = packs[id]?.let { packElement(it) }
    }

    private fun canAddPack() = model.purchases.isPro || model.purchases.has(PurchaseItem.MakeYourOwnObjects)

    fun purchaseStatus(pack: LibraryPack) = when {
        pack.marketId == null -> null
        model.purchases.has(PurchaseItem.Subscriber) -> PurchaseStatus.Subscribed
        pack.marketId in model.purchases.packages -> PurchaseStatus.Purchased
        else -> PurchaseStatus.Unpurchased
    }

    fun isLocked(pack: LibraryPack) = purchaseStatus(pack) == PurchaseStatus.Unpurchased

    internal fun packElement(pack: LibraryPack) = packElements.getOrPut(pack.id) {
        veneer<NativeCanvasLibraryPackListElement, ShadowNativeCanvasLibraryPackListElement>(NativeCanvasLibraryPackListElement()) {
            library = this@ShadowNativeCanvasLibraryElement
            this.pack = pack
        }
    }

    internal fun objectElement(pack: LibraryPack, obj: LibraryObject) = objectElements.getOrPut(obj.id) {
        veneer<NativeCanvasLibraryObjectElement, ShadowNativeCanvasLibraryObjectElement>(NativeCanvasLibraryObjectElement()) {
            library = this@ShadowNativeCanvasLibraryElement
            this.pack = pack
            this.obj = obj
        }
    }

    /** Tells every list, pack and object element that the library changed. */
    fun packsChanged() {
        idLists.toList().forEach { it.update() }
        packElements.values.toList().forEach { Shadow.extract<ShadowNativeCanvasLibraryPackListElement>(it).changed() }
        objectElements.values.toList().forEach { Shadow.extract<ShadowNativeCanvasLibraryObjectElement>(it).changed() }
        opened?.let { Shadow.extract<ShadowNativeCanvasLibraryPackViewElement>(it).changed() }
        listeners.toList().forEach { it.onStateChanged() }
    }

    /** Makes a change and tells everyone. */
    fun change(change: () -> Unit) {
        change()
        packsChanged()
    }

    /** Changes a pack the user may edit (a market pack stays as it is) and tells everyone. */
    fun edit(pack: LibraryPack, change: () -> Unit) {
        if (pack.canEdit) this.change(change)
    }

    fun open(pack: LibraryPack) {
        opened = veneer<NativeCanvasLibraryPackViewElement, ShadowNativeCanvasLibraryPackViewElement>(NativeCanvasLibraryPackViewElement()) {
            library = this@ShadowNativeCanvasLibraryElement
            this.pack = pack
        }
        listeners.toList().forEach { it.onOpenedPackChanged() }
    }

    fun close(view: NativeCanvasLibraryPackViewElement) {
        if (opened !== view) return
        opened = null
        listeners.toList().forEach { it.onOpenedPackChanged() }
    }

    fun delete(pack: LibraryPack) {
        packs.remove(pack.id)
        packElements.remove(pack.id)
        pack.objects.forEach { objectElements.remove(it.id) }
        opened?.takeIf { Shadow.extract<ShadowNativeCanvasLibraryPackViewElement>(it).pack === pack }?.let { close(it) }
        packsChanged()
    }

    /** Adds the canvas's strokes (the selection) to the pack as a new object. */
    fun addObject(pack: LibraryPack) {
        if (model.strokes.isNotEmpty()) edit(pack) {
            pack.objects += LibraryObject(ObjectId(nextId++), "Object ${pack.objects.size + 1}", model.strokes.map { it.toList() })
        }
    }

    /** Draws the object's strokes on the canvas, moved to the position when there is one. */
    fun import(obj: LibraryObject, position: Vector?) {
        val (x0, y0) = obj.strokes.firstOrNull()?.firstOrNull() ?: return
        val dx = position?.let { it.x.toDouble() - x0 } ?: 0.0
        val dy = position?.let { it.y.toDouble() - y0 } ?: 0.0
        obj.strokes.forEach { stroke -> model.strokes += stroke.map { (x, y) -> x + dx to y + dy } }
        model.redoStrokes.clear()
        model.edited()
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
    fun openedPackImpl(): CanvasLibraryPackViewElement? = opened

    @Implementation
    fun searchImpl(searchTerm: String) = change { this.searchTerm = searchTerm }

    @Implementation
    fun addPackImpl(name: String) {
        if (canAddPack()) change { LibraryPack(PackId(nextId++), name, "").let { packs[it.id] = it } }
    }

    @Implementation
    fun resetRemainingSamplesImpl() {
    }
}

@Implements(NativeCanvasLibraryPackListElement::class)
class ShadowNativeCanvasLibraryPackListElement {

    lateinit var library: ShadowNativeCanvasLibraryElement
    lateinit var pack: LibraryPack

    private val listeners = StateListeners<CanvasLibraryPackListElement.Listener, CanvasLibraryPackListElementState> { it.onStateChanged() }

    private val objects by lazy {
        val ids = library.ids { pack.objects.map { it.id } }
        object : List<ObjectId, CanvasLibraryObjectElement> {
            override fun ids(): ListIds<ObjectId> = ids
            override fun load(id: ObjectId): CanvasLibraryObjectElement =
                library.objectElement(pack, pack.objects.first { it.id == id })
        }
    }

    fun changed() = listeners.changed { stateImpl() }

    @Implementation
    fun addListenerImpl(listener: CanvasLibraryPackListElement.Listener) = listeners.add(listener)

    @Implementation
    fun removeListenerImpl(listener: CanvasLibraryPackListElement.Listener) = listeners.remove(listener)

    @Implementation
    fun stateImpl(): CanvasLibraryPackListElementState = CanvasLibraryPackListElementState.Loaded(
        name = pack.name, description = pack.description, canEdit = pack.canEdit, canDelete = pack.canEdit,
        isFavorite = pack.isFavorite, isLocked = library.isLocked(pack),
        purchase = library.purchaseStatus(pack)?.let { PackPurchase(it, pack.marketId!!) }, badge = null
    ).let(listeners::read)

    @Implementation
    fun objectsImpl(): List<ObjectId, CanvasLibraryObjectElement> = objects

    @Implementation
    fun toggleFavoriteImpl() = library.change { pack.isFavorite = !pack.isFavorite }

    @Implementation
    fun deleteImpl() {
        if (pack.canEdit) library.delete(pack)
    }

    @Implementation
    fun openImpl() = library.open(pack)
}

@Implements(NativeCanvasLibraryPackViewElement::class)
class ShadowNativeCanvasLibraryPackViewElement {

    lateinit var library: ShadowNativeCanvasLibraryElement
    lateinit var pack: LibraryPack

    private val listeners = StateListeners<CanvasLibraryPackViewElement.Listener, CanvasLibraryPackViewElementState> { it.onStateChanged() }
    private var searchTerm = ""

    private val objects by lazy {
        val all = library.ids { with(library) { pack.objects.filter { it.matches(searchTerm) }.map { it.id } } }
        val favorites = library.ids { with(library) { pack.objects.filter { it.isFavorite && it.matches(searchTerm) }.map { it.id } } }
        object : ListGroup<ObjectCategory, ObjectId, CanvasLibraryObjectElement> {
            override fun ids(category: ObjectCategory): ListIds<ObjectId> = if (category == ObjectCategory.All) all else favorites
            override fun load(id: ObjectId): CanvasLibraryObjectElement? =
                pack.objects.firstOrNull { it.id == id }?.let { library.objectElement(pack, it) }
        }
    }

    fun changed() = listeners.changed { stateImpl() }

    @Implementation
    fun addListenerImpl(listener: CanvasLibraryPackViewElement.Listener) = listeners.add(listener)

    @Implementation
    fun removeListenerImpl(listener: CanvasLibraryPackViewElement.Listener) = listeners.remove(listener)

    @Implementation
    fun stateImpl(): CanvasLibraryPackViewElementState = CanvasLibraryPackViewElementState.Loaded(
        name = pack.name, description = pack.description, canEdit = pack.canEdit, canDelete = pack.canEdit,
        canAddObject = pack.canEdit, isFavorite = pack.isFavorite, searchTerm = searchTerm,
        flags = EnumSet.noneOf(Flag::class.java).also { it.addAll(pack.flags) },
        purchase = library.purchaseStatus(pack)?.let { PackPurchase(it, pack.marketId!!) },
        creator = pack.creator, warning = null
    ).let(listeners::read)

    @Implementation
    fun objectsImpl(): ListGroup<ObjectCategory, ObjectId, CanvasLibraryObjectElement> = objects

    @Implementation
    fun closeImpl() = library.close(self)

    @RealObject
    lateinit var self: NativeCanvasLibraryPackViewElement

    @Implementation
    fun searchImpl(searchTerm: String) = library.change { this.searchTerm = searchTerm }

    @Implementation
    fun deleteImpl() {
        if (pack.canEdit) library.delete(pack)
    }

    @Implementation
    fun setNameImpl(name: String) = library.edit(pack) { pack.name = name }

    @Implementation
    fun setDescriptionImpl(description: String) = library.edit(pack) { pack.description = description }

    @Implementation
    fun toggleFavoriteImpl() = library.change { pack.isFavorite = !pack.isFavorite }

    @Implementation
    fun toggleFlagImpl(flag: Flag) = library.change { if (!pack.flags.remove(flag)) pack.flags += flag }

    @Implementation
    fun applyFlagsToAllObjectsImpl() = library.change { pack.objects.forEach { it.flags.clear(); it.flags.addAll(pack.flags) } }

    @Implementation
    fun addObjectImpl() = library.addObject(pack)

    private val share by lazy { live<NativeShareElement, ShadowNativeShareElement>(NativeShareElement()) { pack = this@ShadowNativeCanvasLibraryPackViewElement.pack } }

    @Implementation
    fun shareImpl(): ShareElement = share

    @Implementation
    fun reorderObjectImpl(fromIndex: Int, toIndex: Int) = library.edit(pack) { pack.objects.add(toIndex, pack.objects.removeAt(fromIndex)) }
}

@Implements(NativeCanvasLibraryObjectElement::class)
class ShadowNativeCanvasLibraryObjectElement {

    lateinit var library: ShadowNativeCanvasLibraryElement
    lateinit var pack: LibraryPack
    lateinit var obj: LibraryObject

    private val listeners = StateListeners<CanvasLibraryObjectElement.Listener, CanvasLibraryObjectElementState> { it.onStateChanged() }
    private val image by lazy { veneer<NativeImage, ShadowNativeImage>(NativeImage()) { color = (0xFF000000 or (obj.id.value * 0x3F51B5L and 0xFFFFFFL)).toInt() } }

    fun changed() = listeners.changed { stateImpl() }

    @Implementation
    fun addListenerImpl(listener: CanvasLibraryObjectElement.Listener) = listeners.add(listener)

    @Implementation
    fun removeListenerImpl(listener: CanvasLibraryObjectElement.Listener) = listeners.remove(listener)

    @Implementation
    fun stateImpl(): CanvasLibraryObjectElementState = CanvasLibraryObjectElementState.Loaded(
        name = obj.name, canEdit = pack.canEdit, canDelete = pack.canEdit, canReplace = pack.canEdit,
        canImport = !library.isLocked(pack), isFavorite = obj.isFavorite, searchTags = obj.tags.toTypedArray(),
        flags = EnumSet.noneOf(Flag::class.java).also { it.addAll(obj.flags) }, issues = null
    ).let(listeners::read)

    @Implementation
    fun imageImpl(): Image = image

    @Implementation
    fun deleteImpl() = library.edit(pack) { pack.objects.remove(obj) }

    @Implementation
    fun setNameImpl(name: String) = library.edit(pack) { obj.name = name }

    @Implementation
    fun toggleFavoriteImpl() = library.change { obj.isFavorite = !obj.isFavorite }

    @Implementation
    fun toggleFlagImpl(flag: Flag) = library.change { if (!obj.flags.remove(flag)) obj.flags += flag }

    @Implementation
    fun addSearchTagImpl(tag: String) = library.change { if (tag !in obj.tags) obj.tags += tag }

    @Implementation
    fun removeSearchTagImpl(tag: String) = library.change { obj.tags -= tag }

    @Implementation
    fun importImpl(position: Vector?) {
        if (!library.isLocked(pack)) library.import(obj, position)
    }

    /** Replaces the object's strokes with the canvas's (the selection). */
    @Implementation
    fun replaceImpl() {
        if (library.model.strokes.isNotEmpty()) library.edit(pack) { obj.strokes = library.model.strokes.map { it.toList() } }
    }

    @Implementation
    fun applyFixImpl(index: Int) {
    }
}

/** A thumbnail: a solid square of the object's colour at the size asked for. */
@Implements(NativeImage::class)
class ShadowNativeImage {

    var color = 0xFF808080.toInt()
    private var size = Image.Size(1u, 1u)
    private val listeners = mutableListOf<Image.Listener>()

    @Implementation
    fun addListenerImpl(listener: Image.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: Image.Listener) {
        listeners -= listener
    }

    @Implementation
    fun setSizeImpl(size: Image.Size) {
        this.size = size
    }

    @Implementation
    fun tryLoadImpl(): Bitmap =
        Bitmap.createBitmap(size.width.toInt().coerceAtLeast(1), size.height.toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            .apply { eraseColor(color) }
}

/**
 * A pack's share link. The state's item is the one kind of shared item this version declares,
 * named after the pack.
 */
@Implements(NativeShareElement::class)
class ShadowNativeShareElement {

    lateinit var pack: LibraryPack
    private val listeners = mutableListOf<ShareElement.Listener>()

    @Implementation
    fun addListenerImpl(listener: ShareElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: ShareElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = ShareElementState(
        item = SharingItem.Palette(pack.name, emptyArray()),
        link = pack.shareLink?.let { ShareElementLink(sharedBy = "", url = URL(it)) },
        activity = if (pack.shareLink != null) SharingActivity.Active else SharingActivity.Inactive,
        requiresPurchase = false,
    )

    @Implementation
    fun toggleShareImpl() {
        pack.shareLink = if (pack.shareLink == null) "https://website.example/accept-share/${pack.id.value}" else null
        listeners.toList().forEach { it.onStateChanged() }
    }
}
