/*
 * Builds Intents for sharing, saving, picking and capturing files, for sending email, and for
 * opening YouTube, app settings and store pages. Share builders wrap an ACTION_SEND intent in a
 * system chooser titled with the message. Save builders return an ACTION_CREATE_DOCUMENT intent
 * for the caller to launch. The extension functions at the end start their activity directly.
 */
package com.dalvavel.concepts.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.dalvavel.concepts.importsupport.Camera

/**
 * Utilities for launching intents.
 */

/**
 * Creates an Intent to share an Image provided as a URI.
 */
fun shareImageIntent(message: String, fileUri: Uri, mimeType: String): Intent {
    return shareIntent(fileUri, message, mimeType)
}

/**
 * Creates an Intent to share a file provided as a URI.
 */
fun shareIntent(message: String, fileUri: Uri): Intent {
    // Resolves to the private three-argument overload below, and the wildcard type lets any
    // receiving app accept the file.
    return shareIntent(fileUri, message, "*/*")
}

fun shareUrlIntent(message: String, url: String): Intent {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.type = "text/plain"
    sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // The URL travels as plain text in EXTRA_TEXT rather than as a stream.
    sendIntent.putExtra(Intent.EXTRA_TEXT, url)
    return Intent.createChooser(sendIntent, message)
}

/**
 * Creates an Intent to share a Concepts provided as a URI.
 */
fun shareConceptsIntent(message: String, fileUri: Uri): Intent {
    return shareIntent(fileUri, message, "application/concepts")
}

fun saveImageIntent(fileName: String, mimeType: String): Intent {
    return saveIntent(mimeType, fileName)
}

fun saveConceptsIntent(fileName: String): Intent {
    return saveIntent("application/concepts", fileName)
}

fun saveIntent(fileName: String): Intent {
    return saveIntent("*/*", fileName)
}

fun emailIntent(email: String): Intent {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        // The bare mailto: URI limits resolution to email apps, and EXTRA_EMAIL takes the
        // recipient as a String array.
        data = Uri.parse("mailto:")
        putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(email)
        )
    }
    return intent
}

private fun shareIntent(
    fileUri: Uri,
    message: String,
    mimeType: String
): Intent {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = mimeType
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra(
            Intent.EXTRA_STREAM,
            fileUri
        )
    }
    // The chooser shows the app picker every time, titled with the message, instead of reusing a
    // default app.
    return Intent.createChooser(shareIntent, message)
}

private fun saveIntent(mimeType: String, fileName: String): Intent {
    return Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        type = mimeType
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams, and
        // EXTRA_TITLE only suggests a name the user may change.
        addCategory(Intent.CATEGORY_OPENABLE)
        putExtra(Intent.EXTRA_TITLE, fileName)
    }
}

fun openFilePicker(mimeTypes: List<String>) = Intent(Intent.ACTION_GET_CONTENT).apply {
    addCategory(Intent.CATEGORY_OPENABLE)
    // The wildcard type is narrowed by EXTRA_MIME_TYPES to the listed types.
    type = "*/*"
    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
}

/**
 * The camera writes into the cache file through a content URI whose FileProvider authority is the
 * package name. The grant flag gives the camera app write access to that URI.
 */
fun Context.launchCameraIntent() = FileProvider.getUriForFile(
    this,
    packageName,
    Camera.cameraCacheFile(
        this
    )
).let {
    Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
        putExtra(MediaStore.EXTRA_OUTPUT, it)
        addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
}

fun Context.openYouTube(youTubeLink: Uri) {
    // A link without a v parameter yields the literal text null in the URI.
    val videoId = youTubeLink.getQueryParameter("v")

    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("vnd.youtube://$videoId")
    )

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)

    startActivity(intent)
}

fun Fragment.goToSettings() {
    Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:${requireContext().packageName}")
    ).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(this)
    }
}

fun Fragment.openStoreLink(@StringRes link: Int) {
    Intent(
        Intent.ACTION_VIEW,
        Uri.parse(resources.getString(link) + requireContext().packageName)
    ).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
        startActivity(this)
    }
}

fun Activity.openStoreLink(@StringRes link: Int) {
    Intent(
        Intent.ACTION_VIEW,
        Uri.parse(resources.getString(link) + packageName)
    ).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
        startActivity(this)
    }
}
