// Stands in for the native engine (libCore): the test controller's cases are the debug sets in the
// app's "Tests" folder whose names hold the filter; a case passes when its set can be read and is
// not empty.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.NativeCanvasTestController
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasTestController::class)
class ShadowNativeCanvasTestController {

    private var filter = ""
    private var cases = emptyList<File>()

    @Implementation
    fun getFilterImpl() = filter

    @Implementation
    fun setFilterImpl(filter: String) {
        this.filter = filter
    }

    @Implementation
    fun beginTestImpl(): Array<String> {
        cases = File(RuntimeEnvironment.getApplication().filesDir, "Tests").listFiles().orEmpty()
            .filter { it.name.contains(filter, ignoreCase = true) }.sortedBy { it.name }
        return cases.map { it.name }.toTypedArray()
    }

    @Implementation
    fun runTestCaseImpl(index: Int) = cases.getOrNull(index)?.let { it.canRead() && it.length() > 0 } == true

    @Implementation
    fun endTestImpl() {
        cases = emptyList()
    }
}
