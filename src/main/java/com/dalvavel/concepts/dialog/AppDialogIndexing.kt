/*
 * Maps between page positions and menu options, keeping only the enabled options in enum order.
 * For example, with only Account and Help enabled, position 0 is Account and position 1 is Help.
 */
package com.dalvavel.concepts.dialog

class AppDialogIndexing(
    showAccount: Boolean = false,
    showBackup: Boolean = false,
    showAbout: Boolean = false,
    showHelp: Boolean = false,
) {

    private val optionsToShow =
        AppMenuOption.entries.filter { option ->
            when (option) {
                AppMenuOption.Backup -> showBackup
                AppMenuOption.Account -> showAccount
                AppMenuOption.About -> showAbout
                AppMenuOption.Help -> showHelp
            }
        }

    fun convertMenuOptionToIndex(option: AppMenuOption): Int =
        optionsToShow.indexOf(option)

    fun convertPositionToMenuOption(position: Int): AppMenuOption =
        optionsToShow[position]
}
