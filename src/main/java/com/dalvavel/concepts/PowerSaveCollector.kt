/*
 * Records each power save mode change, as "true" or "false", to both user support and the state
 * recorder under the same key.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

internal class PowerSaveCollector(
    private val mainActivity: MainActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        mainActivity.userSupport.log("power_save_mode", value.toString())
        mainActivity.bugsnagStateRecorder.record("power_save_mode", value.toString())
    }
}
