/*
 * Lists the kinds of buttons a header bar can show.
 */
package com.dalvavel.concepts.view

enum class HeaderBarButtonType {
    Xr,
    Menu,
    Pro,
    Import,
    Export,
    Settings,
    Account,
    Help,
    Sorting,
    Backup,
}
