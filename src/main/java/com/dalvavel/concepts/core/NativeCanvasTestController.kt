/*
 * Drives a native test run from Kotlin: a string filter can be read and set, beginTest returns a
 * string array, runTestCase runs one case by index and returns a Boolean, and endTest closes the
 * run.
 */
package com.dalvavel.concepts.core

class NativeCanvasTestController : NativeObject(), CanvasTestController {

    override var filter: String
        get() = callNative { getFilterImpl() }

    set(filter) {
        callNative { setFilterImpl(filter) }
    }

    override fun beginTest(): Array<String> =
        callNative { beginTestImpl() }

    /**
     * The index is passed on as is; no range check is made here.
     */
    override fun runTestCase(index: Int): Boolean =
        callNative { runTestCaseImpl(index) }

    override fun endTest() {
        callNative { endTestImpl() }
    }

    // === Kotlin private

    private external fun getFilterImpl(): String
    private external fun setFilterImpl(filter: String)
    private external fun beginTestImpl(): Array<String>
    private external fun runTestCaseImpl(index: Int): Boolean
    private external fun endTestImpl()
}
