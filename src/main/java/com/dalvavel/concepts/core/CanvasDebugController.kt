/*
 * Declares a contract for counting, looking up and invoking debug actions by index.
 */
package com.dalvavel.concepts.core

interface CanvasDebugController {
    fun invalidate()

    val isValid: Boolean

    fun invoke(action: Int, state: Boolean)

    fun info(action: Int): DebugActionInfo

    fun count(): Int

    fun index(action: String): Int
}
