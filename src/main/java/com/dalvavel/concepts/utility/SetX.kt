package com.dalvavel.concepts.utility

// Inserts value or removes it, depending on include.
fun <E> MutableSet<E>.update(item: E, include: Boolean): MutableSet<E> {
	if (include) add(item)
	else remove(item)
	// Returns the same set so calls can be chained.
	return this
}
