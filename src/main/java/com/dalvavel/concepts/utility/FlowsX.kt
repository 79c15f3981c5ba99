/*
 * Provides coroutine helpers for Android screens: lifecycle-bound launching, lock-free updates of
 * list and set state flows, rate limiting, and a flow of an EditText's text. The lifecycle helpers
 * launch in lifecycleScope and rerun the block each time the owner re-enters the given state. The
 * collection helpers copy the current value, change the copy and retry compareAndSet until no
 * other writer got in between.
 */
package com.dalvavel.concepts.utility

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

fun LifecycleOwner.onStarted(block: suspend () -> Unit) {
    lifecycleScope.launch {
        // The block is cancelled when the owner drops below STARTED and started afresh when it
        // returns.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            block()
        }
    }
}

fun LifecycleOwner.onCreated(block: suspend () -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            block()
        }
    }
}

fun LifecycleOwner.onResumed(block: suspend () -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            block()
        }
    }
}

/**
 * toAdd is evaluated on every retry, so it can run more than once; the item goes to the front.
 */
inline fun <T> MutableStateFlow<List<T>>.add(toAdd: () -> T) {
    while (true) {
        val prevList = value
        val newList = prevList.toMutableList()
        newList.add(0, toAdd())
        if (compareAndSet(prevList, newList)) break
    }
}

/**
 * Adding an element already present leaves the contents unchanged.
 */
inline fun <T> MutableStateFlow<Set<T>>.addToSet(toAdd: () -> T) {
    while (true) {
        val prevList = value
        val newList = prevList.toMutableSet()
        newList.add(toAdd())
        if (compareAndSet(prevList, newList)) break
    }
}

inline fun <T> MutableStateFlow<Set<T>>.removeFromSet(toRemove: () -> T) {
    while (true) {
        val prevList = value
        val newList = prevList.toMutableSet()
        newList.remove(toRemove())
        if (compareAndSet(prevList, newList)) break
    }
}

/**
 * The whole batch goes in front, keeping its order: [c] plus [a, b] gives [a, b, c].
 */
inline fun <T> MutableStateFlow<List<T>>.addAll(toAdd: () -> List<T>) {
    while (true) {
        val prevList = value
        val newList = prevList.toMutableList()
        newList.addAll(0, toAdd())
        if (compareAndSet(prevList, newList)) break
    }
}

// Emits at most one value per delay window, always keeping the most recent one.
fun <T> Flow<T>.throttleLatest(delayMillis: Long): Flow<T> = flow {
    // With a delay of 100 ms, if 2 and 3 arrive during the pause after 1, only 1 then 3 are
    // emitted.
    conflate().collect { value ->
        emit(value)
        delay(delayMillis)
    }
}

fun EditText.textChanges(): Flow<String> {
    val editText = this
    return callbackFlow {
        val listener = object : TextWatcher {
            override fun onTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {
                // trySend does not suspend, so the watcher callback never waits on the collector.
                char.toString().let { trySend(it) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit
        }
        editText.addTextChangedListener(listener)
        // Keeps the flow open until collection is cancelled, then detaches the watcher.
        awaitClose { editText.removeTextChangedListener(listener) }
    }.onStart {
        // Start with the current text before any change happens.
        emit(editText.text.toString())
    }
}
