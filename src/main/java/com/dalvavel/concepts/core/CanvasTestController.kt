package com.dalvavel.concepts.core

/**
 * Call beginTest first, then runTestCase with indexes into its returned array, then endTest.
 */
interface CanvasTestController {
    /** Whether this controller is ready / needed in this context. */
    val isValid: Boolean
    /** Test filter string. */
    var filter: String
    /** Begin test. @return List of valid tests for current filter. */
    fun beginTest(): Array<String>
    /** Run test case @param index and return whether test was successful. */
    fun runTestCase(index: Int): Boolean
    /** End test. */
    fun endTest(): Unit

    /** Signals that controller state is now invalid (like pointers / IDs tracked by the UI) */
    fun invalidate()
}
