/*
 * Declares an index-addressed list of item identifiers. Changes are described through Updater
 * callbacks that carry ListIdsUpdateIndex values, and registered Listener objects are told when
 * the list changes.
 */
package com.dalvavel.concepts.core.ui

/** A list of item identifiers. */
interface ListIds<Id>{

    interface Updater{
        fun onInserted(index: ListIdsUpdateIndex)
        fun onDeleted(index: ListIdsUpdateIndex)
        fun onMoved(fromIndex: ListIdsUpdateIndex, toIndex: ListIdsUpdateIndex)
        fun onSubstituted(index: ListIdsUpdateIndex)
    }
    interface Listener{
        fun onChanged()
    }

    fun size(): Int
    operator fun get(index: Int): Id
    fun update(fn: ((Updater) -> Unit) -> Unit)
    fun update()
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
}
