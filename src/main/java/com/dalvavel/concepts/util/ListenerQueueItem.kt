/*
 * Index-value pair; equality covers both fields, so ListenerQueue deduplicates whole pairs.
 */
package com.dalvavel.concepts.util

data class ListenerQueueItem<T>(
    val index: Int,
    val value: T,
)
