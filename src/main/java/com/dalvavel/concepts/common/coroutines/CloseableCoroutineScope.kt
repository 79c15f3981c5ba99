package com.dalvavel.concepts.common.coroutines

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A [CoroutineScope] that implements the [Closeable] interface.
 *
 * When [close] is called the scope will cancel all child coroutines.
 *
 */
class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext
) : Closeable, CoroutineScope {

    override fun close() {
        // Cancels the Job held in this context, which also cancels every child coroutine of that
        // Job.
        coroutineContext.cancel()
    }
}
