/*
 * Maps settings pages to pager positions, leaving out the Test page unless showTests is set.
 */
package com.dalvavel.concepts.dialog

class SettingsDialogIndexing(private val showTests: Boolean) {
    private val optionsToShow = SettingsMenuPage.values().filter {
        when (it) {
            SettingsMenuPage.Test -> showTests
            else -> true
        }
    }

    fun convertMenuOptionToIndex(option: SettingsMenuPage): Int {
        // Returns -1 for Test when it is hidden.
        return optionsToShow.indexOf(option)
    }

    fun convertPositionToMenuOption(position: Int): SettingsMenuPage {
        return optionsToShow[position]
    }

    fun count(): Int {
        // With three pages this gives 3 when tests are shown and 2 when they are not.
        return SettingsMenuPage.values().size - if (showTests) 0 else 1
    }
}
