/*
 * Declares a disposable context with an id, loaded and saved through completion callbacks.
 */
package com.dalvavel.concepts.core.ml

interface Context {
    val id: Long
    fun dispose()
    fun load(data: ContextDataSpan, completion: (Boolean) -> Unit)
    fun save(completion: (ContextDataSpan) -> Unit)
}
