/*
 * Names the two forms the tool controls take: wheel or bar.
 */
package com.dalvavel.concepts.toolwheel

enum class ToolMode {
    ToolWheel,
    ToolBar,
}
