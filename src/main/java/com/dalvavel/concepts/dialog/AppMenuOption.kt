/*
 * Lists the app menu pages, each pairing a title string resource with a layout; the declaration
 * order sets the page order.
 */
package com.dalvavel.concepts.dialog

import com.dalvavel.concepts.R

enum class AppMenuOption(
    val stringResId: Int,
    val layoutResId: Int,
) {
    Backup(
        stringResId = R.string.overlay_title_settings,
        layoutResId = R.layout.dialog_backup,
    ),
    Account(
        stringResId = R.string.account_option_title,
        layoutResId = R.layout.dialog_account,
    ),
    About(
        stringResId = R.string.about,
        layoutResId = R.layout.dialog_about,
    ),
    Help(
        stringResId = R.string.help,
        layoutResId = R.layout.dialog_help,
    ),
    ;

    fun skip(forward: Boolean): AppMenuOption {
        val increment = if (forward) 1 else -1
        val values = entries.toTypedArray()
        // Wraps around all entries, whether enabled or not: Help.skip(true) gives (3+1+4)%4 = 0,
        // Backup, and Backup.skip(false) gives (0-1+4)%4 = 3, Help.
        return values[(ordinal + increment + values.size) % values.size]
    }
}
