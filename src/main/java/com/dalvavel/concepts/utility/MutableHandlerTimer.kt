package com.dalvavel.concepts.utility

import android.os.Handler
import android.os.Looper

/**
 * Runs action once on the main thread, delayMillis after it is made or after the last update;
 * cancel stops it.
 */
class MutableHandlerTimer(
    private val delayMillis: Long,
    private val action: () -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { action() }

    init {
        handler.postDelayed(runnable, delayMillis)
    }

    /**
     * Starts the delay again from now.
     */
    fun update() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delayMillis)
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }
}
