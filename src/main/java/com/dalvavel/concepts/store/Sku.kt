package com.dalvavel.concepts.store

/**
 * Base of every store item; code() is the simple class name, the key the purchase caches use.
 */
sealed class Sku {
    fun code(): String = this::class.java.simpleName
}
