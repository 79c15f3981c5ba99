/*
 * Single-method callback that is handed one event of type T per call.
 */
package com.dalvavel.concepts.utility

interface EventFlowListener<T> {

    fun onEvent(event: T)
}
