/*
 * Targets a context by id with a batch of stroke commands, flagged as incremental or not.
 */
package com.dalvavel.concepts.core.ml

data class Operation(val context: Long, val commands: Array<Command>, val incremental: Boolean)
