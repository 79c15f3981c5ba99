/*
 * Ignores the state's contents: every emitted state sets the same two fixed messages, one on the
 * upgrade panel and one in the grid settings content.
 */
package com.dalvavel.concepts.view

import com.dalvavel.concepts.R
import com.dalvavel.concepts.store.Bytebot
import kotlinx.coroutines.flow.FlowCollector

internal class UpgradeMessageCollector(private val workspace: DialogWorkspace) : FlowCollector<Bytebot.BytebotState> {

    override suspend fun emit(value: Bytebot.BytebotState) {
        workspace.binding.upgradeToPro.setMessage(R.string.store_contact_admin)
        workspace.binding.gridSettingsContent.setUpgradeMessage(R.string.grid_customisation_bytebot)
    }
}
