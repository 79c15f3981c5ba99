/*
 * Stores four flags as a string of '1' and '0' characters and reads them back in the same order:
 * gestures, stylus, keyboard, keyboardShortcuts.
 */
package com.dalvavel.concepts.dialog

data class InteractionCollapseStates(
    val gestures: Boolean,
    val stylus: Boolean,
    val keyboard: Boolean,
    val keyboardShortcuts: Boolean,
) {

    fun packToString(): String {
        // Example: (true, false, true, true) packs to "1011".
        return "${gestures.asBinary()}${stylus.asBinary()}${keyboard.asBinary()}" +
                "${keyboardShortcuts.asBinary()}"
    }

    companion object {

        /**
         * Only keyboard depends on isChromeOs; the other three flags start true.
         */
        fun default(isChromeOs: Boolean) =
            InteractionCollapseStates(
                gestures = true,
                stylus = true,
                keyboard = isChromeOs,
                keyboardShortcuts = true
            )

        fun unpackFromString(string: String, isChromeOs: Boolean): InteractionCollapseStates {
            // Shorter input, including empty, yields the defaults. Characters after index 3 are
            // ignored, and any character other than '1' reads as false.
            if (string.length < 4) return default(isChromeOs)

            return InteractionCollapseStates(
                gestures = string[0] == '1',
                stylus = string[1] == '1',
                keyboard = string[2] == '1',
                keyboardShortcuts = string[3] == '1'
            )
        }

        fun Boolean.asBinary() = if (this) 1 else 0
    }
}
