/*
 * A FrameLayout panel that runs the test controller's cases one at a time and shows a running
 * pass/fail log. Its button toggles between starting and stopping a run, and each edit of the name
 * filter is written into the test controller. During a run, testCases holds the case names and
 * testResults gets one Boolean per finished case, so its size is both the count done and the index
 * of the next case. Each case is posted to the view's message queue with a 1 ms delay, so it runs
 * in its own message and the log can redraw between cases.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.databinding.DialogTestContentBinding

private const val RUN_TESTS_STRING = "Run Tests"
private const val STOP_TESTS_STRING = "Stop Tests"

class DialogTest(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), View.OnClickListener {
    var canvasController: CanvasController? = null
    private var testResults: MutableList<Boolean> = mutableListOf()
    /**
     * A non-null value means a run is in progress and null means idle; the button, start and stop
     * all branch on this.
     */
    private var testCases: Array<String>? = null

    private val binding = DialogTestContentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    ).apply {
        runTests.setOnClickListener { runTestsClicked() }
        nameFilter.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFilter(nameFilter.text.toString())
            }
        })

        runTests.text = RUN_TESTS_STRING
    }

    override fun onClick(v: View?) = Unit

    /**
     * Calling setText fires onTextChanged, which passes the same value back through setFilter.
     */
    fun updateFilter() {
        val canvasController = canvasController ?: return
        binding.nameFilter.setText(canvasController.testController.filter)
    }

    fun setFilter(filter: String) {
        val canvasController = canvasController ?: return
        canvasController.testController.filter = filter
    }

    private fun runTestsClicked() {
        if (testCases == null) {
            startTests()
        } else {
            stopTests()
        }
    }

    private fun startTests() {
        val canvasController = canvasController ?: return
        if (testCases != null) { return }

        testResults = mutableListOf()
        testCases = canvasController.testController.beginTest()

        updateLog()

        // With no cases, updateLog shows "No test cases found!" and the run ends at once, before
        // the button label changes.
        if (testCases!!.isEmpty()) {
            stopTests()
            return
        }

        binding.runTests.text = STOP_TESTS_STRING

        postDelayed({ runNextTestCase() }, 1)
    }

    private fun stopTests() {
        val canvasController = canvasController ?: return
        if (testCases == null) { return }

        updateLog()

        canvasController.testController.endTest()
        testCases = null
        binding.runTests.text = RUN_TESTS_STRING
    }

    private fun runNextTestCase() {
        val canvasController = canvasController ?: return
        // If the run was stopped while a case was still queued, testCases is null here and the
        // callback does nothing.
        val testCases = testCases ?: return

        // Run test case.
        val result = canvasController.testController.runTestCase(testResults.size)
        testResults.add(result)

        updateLog()

        if (testResults.size < testCases.size) {
            // Schedule next test case.
            postDelayed({ runNextTestCase() }, 1)
        } else {
            stopTests()
        }
    }

    private fun updateLog() {
        // This method may only be called while a run is in progress.
        val testCases = testCases!!
        val testLog = binding.testLog
        if (testCases.isEmpty()) {
            testLog.text = "No test cases found!"
            return
        }

        val total = testResults.size
        val passed = testResults.filter { it }.count()
        var result = "Test results:\n"

        for (i in 0 until total) {
            result += "\n" + (if (testResults[i]) "✔" else "✖") + " " + testCases[i]
        }

        // With 3 cases and 1 result, this lists the finished case and then "... " with the name of
        // case 1; with 3 results it ends with "Passed: 2 / 3" if two passed.
        if (testResults.size < testCases.size) {
            result += "\n... " + testCases[testResults.size]
        } else {
            result += "\n\nPassed: " + passed + " / " + testCases.size
        }

        testLog.text = result
    }
}
