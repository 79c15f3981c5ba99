/*
 * Compares dotted version strings numerically part by part, padding the shorter one with "0" so
 * "1.2" and "1.2.0" count as equal.
 */
package com.dalvavel.concepts.extensions

import kotlin.math.max

fun String.isLowerVersion(otherVersion: String): Boolean {
    val parts1 = this.split(".")
    val parts2 = otherVersion.split(".")

    val maxLength = max(parts1.size, parts2.size)

    val paddedParts1 = parts1.toMutableList()
    for (i in 0 until (maxLength - paddedParts1.size)) {
        paddedParts1.add("0")
    }

    val paddedParts2 = parts2.toMutableList()
    for (i in 0 until (maxLength - paddedParts2.size)) {
        paddedParts2.add("0")
    }

    for (i in paddedParts1.indices) {
        // A non-numeric part ends the comparison with false, so "1.2-beta" against "1.3" gives
        // false.
        val val1 = paddedParts1[i].toIntOrNull() ?: return false
        val val2 = paddedParts2[i].toIntOrNull() ?: return false

        if (val1 < val2) {
            return true
        } else if (val1 > val2) {
            return false
        }
    }

    return false
}
