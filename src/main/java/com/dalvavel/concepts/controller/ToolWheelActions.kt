package com.dalvavel.concepts.controller

/*
 * Tracks taps on the active tool to decide between opening the brush gallery and showing quick clear.
 * A tap within 400ms of the previous user tap counts as a repeat tap.
 */
class ToolWheelActions(
    private val showQuickClear: (Boolean) -> Unit,
    private val showBrushGallery: (String?, Long) -> Unit
) {
    enum class State {
        Idle,
        SingleTapOnBrush, // brush options
        SingleTapOnEraser, // eraser options, toggle to brush
        SingleTapOnEraserChanged, // eraser options, change will toggle back
        ShowingQuickClear, // quick clear transition, not intercepting
        ShowingQuickClearThenRevertTool, // quick clear transition, not intercepting,
        ShowingBrushGallery // brush gallery transition, not intercepting
    }

    var state = State.Idle
        private set

    /**
     * Starts at 0, so the first user tap always has a delay far above 400 and never counts as a
     * repeat.
     */
    private var lastTapTime: Long = 0

    fun toolTapped(userActioned: Boolean, changed: Boolean, isEraser: Boolean, toolId: String?, now: Long): State {
        // A tool change only sets the single-tap state and skips the gallery and quick clear. The
        // eraser case remembers the change so a quick clear can switch the tool back.
        if (changed) {
            state = if (isEraser) State.SingleTapOnEraserChanged else State.SingleTapOnBrush
        } else {
            val tapDelay = now - lastTapTime

            // The state is never Idle past this block, so the Idle branch below cannot run.
            if (state == State.Idle) {
                state = if (isEraser) State.SingleTapOnEraser else State.SingleTapOnBrush
            } else if (tapDelay > 400) {
                // Reset
                when (state) {
                    State.ShowingQuickClear -> state = if (isEraser) State.SingleTapOnEraser else State.SingleTapOnBrush
                    State.SingleTapOnEraserChanged -> state = State.SingleTapOnEraser
                    State.ShowingBrushGallery -> state = if (isEraser) State.SingleTapOnEraser else State.SingleTapOnBrush
                    else -> {}
                }
            }

            state = when (state) {
                State.Idle -> throw IllegalStateException("Won't get here")
                State.SingleTapOnBrush -> if (userActioned) {
                    showBrushGallery(toolId, 0)
                    State.ShowingBrushGallery
                } else {
                    State.SingleTapOnBrush
                }
                State.SingleTapOnEraserChanged,
                State.SingleTapOnEraser -> {
                    // Exactly 400ms is neither a repeat here nor a reset above, so it opens the
                    // gallery.
                    if (userActioned && tapDelay < 400) {
                        showQuickClear(state == State.SingleTapOnEraserChanged)
                        if (state == State.SingleTapOnEraserChanged)
                            State.ShowingQuickClearThenRevertTool
                        else
                            State.ShowingQuickClear
                    } else if (userActioned) {
                        //  use a delay
                        showBrushGallery(toolId, 400)
                        State.ShowingBrushGallery
                    } else {
                        // is eraser
                        state
                    }
                }
                // A tap while quick clear is showing only returns to a single tap and shows
                // nothing.
                State.ShowingQuickClear,
                State.ShowingQuickClearThenRevertTool -> if (isEraser) {
                    State.SingleTapOnEraser
                } else {
                    State.SingleTapOnBrush
                }
                // A repeat tap after the gallery opened turns into quick clear if the tool is now
                // the eraser. That quick clear never reverts the tool.
                State.ShowingBrushGallery -> {
                    if (isEraser) {
                        // mark as quick tap because we are now an eraser, and it's a repeat
                        showQuickClear(false)
                        State.ShowingQuickClear
                    } else {
                        State.ShowingBrushGallery
                    }
                }
            }
        }

        // Only user taps move the repeat window. Programmatic taps neither start nor extend it.
        if (userActioned) {
            lastTapTime = now
        }

        return state
    }

    fun clearState() {
        state = State.Idle
    }
}
