package com.dalvavel.concepts.utility

import timber.log.Timber

// Don't install two trees of the same class.
fun plantSingle(singleTree: Timber.Tree) {
	// Compares exact runtime classes, so a subclass counts as a different tree.
	val containsInstanceOfTree = Timber.forest().any { it::class.java == singleTree::class.java }
	if (!containsInstanceOfTree)
		Timber.plant(singleTree)
}
