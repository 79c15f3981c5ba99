/*
 * Inverts each emitted flag for the tool setup section: true hides it, false shows it.
 */
package com.dalvavel.concepts.view

import com.dalvavel.concepts.view.extensions.visible
import kotlinx.coroutines.flow.FlowCollector

internal class ToolSetupVisibilityCollector(private val workspace: DialogWorkspace) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        workspace.binding.toolSetupSection.visible(!value)
    }
}
