/*
 * Adapts the callback-based Completion into coroutine forms: flow streams every Poll update, while
 * await suspends until a Ready poll arrives. Both install their callback through setFn and call
 * cancel when the collector or caller stops, so the operation is released either way.
 */
package com.dalvavel.concepts.core

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

fun <Output, Progress> Completion<Output, Progress>.flow(): Flow<Poll<Output, Progress>> {
    return callbackFlow<Poll<Output, Progress>> {
        setFn {
            if (it == null) {
                // A null poll closes the channel with an error, so collectors see cancellation
                // instead of normal completion.
                channel.close(CompletionCancelledException())
            } else {
                channel.trySendBlocking(it)
            }
        }

        // Runs when collection ends or fails, cancelling the underlying operation so it does not
        // keep running.
        awaitClose {
            cancel()
        }
    }.buffer(1, BufferOverflow.DROP_OLDEST)
}

suspend fun <Output, Progress> Completion<Output, Progress>.await(): Output {
    return suspendCancellableCoroutine { continuation ->
        setFn {
            if (it != null) {
                // Progress polls are ignored here; only a Ready poll resumes the caller.
                if (it is Poll.Ready) {
                    continuation.resume(it.output)
                }
            } else {
                continuation.cancel()
            }
        }

        continuation.invokeOnCancellation {
            this@await.cancel()
        }
    }
}
