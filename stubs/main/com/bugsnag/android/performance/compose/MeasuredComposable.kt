// Stand-in for Bugsnag Performance's MeasuredComposable (the SDK is served by no registry): runs
// its content inside a span named after it, ended once the first composition is applied.
package com.bugsnag.android.performance.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import com.bugsnag.android.performance.BugsnagPerformance

@Composable
fun MeasuredComposable(name: String, content: @Composable () -> Unit) {
    val span = remember(name) { BugsnagPerformance.startSpan("[Compose]$name") }
    content()
    SideEffect { span.end() }
}
