/*
 * Cancellation error that closes a Completion flow when its callback receives null.
 */
package com.dalvavel.concepts.core

import java.util.concurrent.CancellationException

class CompletionCancelledException : CancellationException()
