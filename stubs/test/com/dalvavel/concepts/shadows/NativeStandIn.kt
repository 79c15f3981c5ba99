// Stands in for the native engine (libCore): the helpers its Robolectric shadows share.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.Completion
import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.Poll
import com.dalvavel.concepts.core.PurchaseItem
import java.util.EnumSet
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers

/**
 * What the engine's callers handed in through setPurchasedItems and addPurchasedPackages; nothing
 * is purchased until they do.
 */
class Purchases {
    val items: EnumSet<PurchaseItem> = EnumSet.noneOf(PurchaseItem::class.java)
    val packages = mutableSetOf<String>()

    fun has(item: PurchaseItem) = item in items

    /** The same rule as the app's AppViewModel.isPro and isPdf. */
    val isPro get() = has(PurchaseItem.Essentials) || has(PurchaseItem.Subscriber)
    val isPdf get() = isPro || has(PurchaseItem.PDF)
}

/** A native object as the engine hands it out: its handle is set, so isValid is true. */
fun <T : NativeObject> live(obj: T): T = obj.also { ReflectionHelpers.setField(it, "nativePtr", 1L) }

/** Builds a live native object and hands its shadow to [setUp]. */
inline fun <T : NativeObject, S : Any> live(obj: T, setUp: S.() -> Unit): T =
    live(obj).also { Shadow.extract<S>(it).setUp() }

/** A completion whose output is ready at once. */
class ReadyCompletion<Output, Progress>(private val output: Output) : Completion<Output, Progress> {
    override fun setFn(fn: ((Poll<Output, Progress>?) -> Unit)?) {
        fn?.invoke(Poll.Ready(output))
    }

    override fun cancel() {
    }
}
