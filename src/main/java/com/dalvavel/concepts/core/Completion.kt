package com.dalvavel.concepts.core

/**
 * Callback-based async operation: setFn installs a listener that receives Poll updates, where the
 * flow and await extensions treat a null argument as cancellation, and cancel stops it.
 */
interface Completion<Output, Progress> {
    fun setFn(fn: ((Poll<Output, Progress>?) -> Unit)?)
    fun cancel()
}
