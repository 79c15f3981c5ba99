/*
 * Records drawing-session state as Bugsnag metadata, so crash reports carry the current screen,
 * tool, selection, pro status, controls mode and load duration. Canvas-touch and undo/redo counts
 * are kept in memory and written only on every tenth event, and reset clears them. loadDoc must
 * run before docLoaded, because it starts the span and stores the start time that docLoaded
 * subtracts.
 */
package com.dalvavel.concepts.analytics

import android.os.SystemClock
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.performance.BugsnagPerformance
import com.bugsnag.android.performance.Span
import com.dalvavel.concepts.core.ToolSlotState

object BugsnagStateRecorder : StateRecorder {

    private var touchCounts = 0
    private var undoRedoCounts = 0

    fun reset() {
        touchCounts = 0
        undoRedoCounts = 0
        loadTime = 0L
        record("touchcount", "0")
    }

    fun screen(screenName: String) {
        record("screen", screenName)
    }

    fun activeTool(toolSlotState: ToolSlotState) {
        record("activetooltype", toolSlotState.tool.type.name)
        record("activebrushid", toolSlotState.tool.brushIdentifier.toString())
    }

    private var loadTime: Long = 0L
    private var loadDocSpan: Span? = null

    fun docLoaded() {
        loadDocSpan?.end()
        record("loadduration", (time() - loadTime).toString())
    }

    fun loadDoc() {
        loadDocSpan = BugsnagPerformance.startSpan("Load Drawing")
        loadTime = time()
    }

    /**
     * use ends the span whether action returns or throws.
     */
    override suspend fun performanceSpan(key: String, action: suspend () -> Unit) =
        BugsnagPerformance.startSpan(key).use { action() }

    fun toolStateChanged(hasSelection: Boolean) {
        record("hasSelection", hasSelection.toString())
    }

    fun proUser(pro: Boolean) {
        record("pro", pro.toString())
    }

    fun canvasTouched() {
        touchCounts += 1
        // Writes at 10, 20, 30 and so on, so between writes the stored metadata trails the true
        // count.
        if (touchCounts > 0 && (touchCounts % 10) == 0) {
            record("touchcount", touchCounts.toString())
        }
    }

    fun undoRedo() {
        undoRedoCounts += 1
        if (undoRedoCounts > 0 && (undoRedoCounts % 10) == 0) {
            record("undoredocount", undoRedoCounts.toString())
        }
    }

    fun controlsMode(mode: String, corner: String) =
        record("controlsmode", "$mode $corner")

    override fun record(key: String, value: String, section: String) {
        Bugsnag.addMetadata(section, key, value)
    }

    /**
     * Uses the uptime clock rather than wall time, so a change to the system clock cannot distort
     * a duration.
     */
    private fun time() =
        SystemClock.uptimeMillis()

}
