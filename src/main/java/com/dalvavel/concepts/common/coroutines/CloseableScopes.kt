package com.dalvavel.concepts.common.coroutines

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A list of scopes that can be closed using [close]. When closed all child coroutines will be cancelled.
 *
 * A new scope can be created using [add].
 */
class CloseableScopes {
    private val scopes = mutableListOf<Closeable>()
    /**
     * SupervisorJob keeps one child's failure from cancelling its siblings; Main.immediate runs
     * work at once when already on the main thread.
     */
    private val parentScope: CoroutineContext =
        SupervisorJob() + Dispatchers.Main.immediate

    fun add(): CoroutineScope {
        val closeableScope = CloseableCoroutineScope(parentScope + SupervisorJob())
        scopes.add(closeableScope)
        return closeableScope
    }

    /**
     * Call [Closeable.close] on any [Closeable] scopes in [scopes].
     */
    fun close() {
        scopes.forEach { it.close() }
        // Cleared so a second close() does not close the same scopes again.
        scopes.clear()
    }
}
