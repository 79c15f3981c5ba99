/*
 * Four key-modifier flags, which @JvmField exposes to Java as plain fields without getters.
 */
package com.dalvavel.concepts.core

data class Modifiers(@JvmField val shift: Boolean, @JvmField val control: Boolean, @JvmField val alt: Boolean, @JvmField val os: Boolean)
