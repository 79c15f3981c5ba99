package com.dalvavel.concepts.utility

/**
 * The canvas fragment may load its drawing only once its view state is restored, its surface
 * exists and it has resumed, which happen in no fixed order. Each is ticked as it happens; load
 * runs once, on the tick that completes the set.
 */
class LoadDrawingLatch(private val load: () -> Unit) {

    enum class Signal { ViewStateRestored, SurfaceCreated, Resume }

    val onViewStateRestored = Signal.ViewStateRestored
    val onSurfaceCreated = Signal.SurfaceCreated
    val onResume = Signal.Resume

    private val received = mutableSetOf<Signal>()
    private var loaded = false

    fun tick(signal: Signal) {
        received.add(signal)
        if (!loaded && received.size == Signal.entries.size) {
            loaded = true
            load()
        }
    }
}
