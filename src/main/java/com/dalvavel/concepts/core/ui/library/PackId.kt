/*
 * Wraps a Long id; the Int constructor widens, so 7 and 7L make equal ids.
 */
package com.dalvavel.concepts.core.ui.library

data class PackId(val value: Long) {
    constructor(value: Int) : this(value.toLong())
}
