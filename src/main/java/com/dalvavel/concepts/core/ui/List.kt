package com.dalvavel.concepts.core.ui

/** A list of items. */
interface List<Id, Item>{
    fun ids(): ListIds<Id>
    /**
     * Returns a non-null item, unlike ListGroup.load, which may return null.
     */
    fun load(id: Id): Item
}
