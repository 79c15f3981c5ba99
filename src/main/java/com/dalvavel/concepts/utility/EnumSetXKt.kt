/*
 * Builds an EnumSet from any enum collection; when the collection is empty it uses the reified
 * class instead of copyOf.
 */
package com.dalvavel.concepts.utility

import java.util.EnumSet

inline fun <reified E : Enum<E>> Collection<E>.toEnumSet(): EnumSet<E> {
    // EnumSet.copyOf on a plain empty collection cannot infer the enum type and throws, so the
    // empty case needs E::class.java.
    return if (this.isEmpty()) {
        EnumSet.noneOf(E::class.java)
    } else {
        EnumSet.copyOf(this)
    }
}
