/*
 * Holds four panel collapse flags and converts them to and from a four-character string of '0' and
 * '1' digits, one per flag in declaration order, so they can be stored as text.
 */
package com.dalvavel.concepts.dialog

data class WorkspaceCollapseStates(val workspace: Boolean,
                                   val artboards: Boolean,
                                   val measurements: Boolean,
                                   val toolSetup: Boolean) {

    companion object {

        fun default() =
            WorkspaceCollapseStates(workspace = true,
                                           artboards = true,
                                           measurements = true,
                                           toolSetup = true)

        fun unpackFromString(string: String): WorkspaceCollapseStates {
            // Strings shorter than four characters fall back to all flags true. Characters past
            // the fourth are ignored.
            return if (string.length < 4) default()
            else {
                // Any character other than '1' reads as false, so "1x10" gives true, false, true,
                // false.
                WorkspaceCollapseStates(workspace = string[0] == '1',
                                               artboards = string[1] == '1',
                                               measurements = string[2] == '1',
                                               toolSetup = string[3] == '1')
            }
        }

        fun Boolean.asBinary(): Int = if (this) 1 else 0
    }

    /**
     * For example, true, false, true, false packs to "1010", which `unpackFromString` turns back
     * into the same flags.
     */
    fun packToString(): String = "${workspace.asBinary()}${artboards.asBinary()}${measurements.asBinary()}${toolSetup.asBinary()}"
}
