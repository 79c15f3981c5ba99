/*
 * Context extensions for opening links and intents, showing or hiding the soft keyboard, and
 * reading network, test-lab, night-mode and display-density state from system services and
 * resources.
 */
package com.dalvavel.concepts.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.StringRes

import timber.log.Timber

/**
 * Open a URI, notifying if an activity wasn't found to open.
 */
fun Context.openLink(@StringRes resId: Int, onError: (() -> Unit)? = null): Unit =
    openLink(getString(resId), onError = onError)

/**
 * Parses the string as a URI for a view intent; splitScreen requests an adjacent window.
 */
fun Context.openLink(url: String, splitScreen: Boolean = false, onError: (() -> Unit)? = null): Unit =
    openIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), splitScreen, onError)


/**
 * The split-screen flags are added to the caller's own intent. A missing handler runs onError when
 * one is given, and any other failure is only logged, never rethrown.
 */
fun Context.openIntent(intent: Intent, splitScreen: Boolean, onError: (() -> Unit)? = null) {
    try {
        if (splitScreen) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
        }
        startActivity(intent)
    } catch (e: Exception) {
        if (e is ActivityNotFoundException && onError != null) {
            onError()
        } else {
            Timber.e(e)
        }
    }
}

/**
 * Uses the view's window token, so the view must be attached to a window.
 */
fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Returns false when activeNetworkInfo is null, meaning there is no active network.
 */
fun Context.networkAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    return activeNetwork?.isConnected ?: false
}

/**
 * True only when the setting is exactly "true"; a missing setting reads as null and gives false.
 */
fun Context.inFirebaseTestEnvironment(): Boolean {
    val testLabSetting = Settings.System.getString(contentResolver, "firebase.test.lab")
    return "true" == testLabSetting
}

/**
 * Android 11 and later read night mode directly, while older versions compare the night bits of
 * uiMode.
 */
fun Context.isDarkMode(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        resources.configuration.isNightModeActive
    } else {
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

fun Context.density(): Float =
    resources.displayMetrics.density
