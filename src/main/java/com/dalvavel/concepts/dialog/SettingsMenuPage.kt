/*
 * Lists the settings pages with their title string and layout.
 */
package com.dalvavel.concepts.dialog

import com.dalvavel.concepts.R

enum class SettingsMenuPage(val stringResId: Int, val layoutResId: Int) {
    Workspace(R.string.settings_workspace_title, R.layout.dialog_workspace),
    Interaction(R.string.interaction_title, R.layout.dialog_interaction),
    Test(R.string.test, R.layout.dialog_test);

    fun skip(forward: Boolean): SettingsMenuPage {
        val allValues = values()
        // Wraps around every entry, Test included. Adding the size keeps the sum nonnegative, so
        // stepping backward from Workspace gives (0 - 1 + 3) % 3 = 2, which is Test.
        val index = (ordinal + (if (forward) 1 else -1) + allValues.size) % allValues.size
        return allValues[index]
    }
}
