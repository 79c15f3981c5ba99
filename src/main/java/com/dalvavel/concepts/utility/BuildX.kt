/*
 * Reports whether the running Android release is R (API 30) or newer.
 */
package com.dalvavel.concepts.utility

import android.os.Build

fun supportsAllFilesAccess(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
