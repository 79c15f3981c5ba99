package com.dalvavel.concepts.utility

import android.content.Context
import android.os.Build
import com.dalvavel.concepts.extensions.toIntSafe

/**
 * If the ARC feature is missing, or either versionString or versionRange is absent, the feature
 * check alone decides.
 */
fun isChromeOS(context: Context, versionString: String? = null, versionRange: IntRange? = null): Boolean {
    val hasChromeOSFeature = context.packageManager.hasSystemFeature("org.chromium.arc")
    return if (!hasChromeOSFeature || versionRange == null || versionString == null) {
        hasChromeOSFeature
    } else {
        chromeOSVersionCodeInRange(versionString, versionRange)
    }
}

// The version code follows the leading 'R' and is two or three digits long.
fun chromeOSVersionCodeInRange(versionString: String, versionRange: IntRange): Boolean {
    // The regex guarantees at least four characters, so both substrings stay in bounds. The
    // two-digit read is tried first when the code has two digits, e.g. "R98-" gives 98; the
    // three-digit read, e.g. "R120-" gives 120, is checked only when that fails.
    return if (Regex("^R\\d{2,3}-").containsMatchIn(versionString)) {
        val shortVersionCode = if (versionString[3] == '-') versionString.substring(1, 3).toIntSafe() else null
        if (shortVersionCode != null && versionRange.contains(shortVersionCode)) {
            true
        } else {
            val longVersionCode = versionString.substring(1, 4).toIntSafe()
            longVersionCode != null && versionRange.contains(longVersionCode)
        }
    } else {
        false
    }
}

/**
 * Prefix match, so any device name beginning with either string counts.
 */
fun isSamsungTabS3(): Boolean {
    return Build.DEVICE.startsWith("gts3llte") || Build.DEVICE.startsWith("gts3lwifi")
}
