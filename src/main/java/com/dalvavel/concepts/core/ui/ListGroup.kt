package com.dalvavel.concepts.core.ui

/** A list with multiple groups of items. */
interface ListGroup<Category, Id, Item>{
    /**
     * Each category yields its own id list; callers must handle a null load result.
     */
    fun ids(category: Category): ListIds<Id>
    fun load(id: Id): Item?
}
